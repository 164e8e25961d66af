/*
 * Builds a screen-space caption: a text patch in a sharp font and a background patch from the
 * Buttons image, each in its own group rotated -90 degrees about X. The one-argument constructor
 * uses the 16-pixel font, the two-argument one the 12-pixel font. show attaches both groups to the
 * camera at a 640x480 layout point, hide removes them, and destroy releases them for good.
 */
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class Message_3D
   implements Global
{
   /**
    * Model and Group hold the text; Model2 and Group2 hold the background.
    */
   WTModel Model;
   WTGroup Group;
   WTModel Model2;
   WTGroup Group2;
   boolean Visible = false;

   public Message_3D( String Text )
   {
      // Sizes and offsets are in font cells times ScreenUnitSize times 4, the same factor show()
      // applies to the position.
      Model = Main.MainRef.Wt.createPatch( Text.length() + 1, 2, 16 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f, 16 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f, -Text.length() * 8 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f, 8 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f,false );
      Model.setMaterial( 255, 255, 255, 0.0f, 255, 255, 255 );
      Model.setTexture( Main.MainRef.TextManager.Font16_Sharp.Image );
      Main.MainRef.TextManager.drawText16Patch( Model, Text );
      Group = Main.MainRef.Wt.createGroup();
      Group.attach( Model );
      Group.setOrientation( 1.0f, 0.0f, 0.0f, -90.0f );
      
      // The background uses factor 6.4, matching the factor applied to its position and depth in
      // show().
      Model2 = Main.MainRef.Wt.createPatch( Text.length() + 2, 2, 16*Main.MainRef.wt_stage.ScreenUnitSize*6.4f, 20*Main.MainRef.wt_stage.ScreenUnitSize*6.4f, -(Text.length()+1)*8*Main.MainRef.wt_stage.ScreenUnitSize*6.4f, 10*Main.MainRef.wt_stage.ScreenUnitSize*6.4f, false );
   		Model2.setMaterial( 255, 255, 255, 0.0f, 255, 255, 255 );
   		Model2.setTexture( Main.MainRef.GlobalMedia.Buttons.Image );
   		
      int nPatchTiles = Text.length() + 1;
   		// The first tile gets one region of the Buttons image, the last another, and every tile
   		// between them a shared middle region, so the background stretches with the text length.
   		for ( int nTileNum=0; nTileNum<nPatchTiles; ++nTileNum )
   		{
   			if ( nTileNum == 0 )
   			{
   				Model2.setPatchTileUV( nTileNum, 0, 
                                0.01171875f, 0.30859375f, 
                                0.10546875f, 0.30859375f, 
                                0.10546875f, 0.43359375f, 
                                0.01171875f, 0.43359375f);
   			}
   			else if ( nTileNum == nPatchTiles-1 )
   			{
   			//If this is the last tile in the patch.
   				Model2.setPatchTileUV( nTileNum, 0, 
                                0.69921875f, 0.30859375f, 
                                0.79296875f, 0.30859375f, 
                                0.79296875f, 0.43359375f, 
                                0.69921875f, 0.43359375f);
   			}
   			else
   			{
   			//If this is a tile in the middle of the patch.
   				Model2.setPatchTileUV( nTileNum, 0, 
                                0.390625f, 0.30859375f, 
                                0.515625f, 0.30859375f, 
                                0.515625f, 0.43359375f, 
                                0.390625f, 0.43359375f);
   			}
        }   
      Group2 = Main.MainRef.Wt.createGroup();
      Group2.attach( Model2 );
      Group2.setOrientation( 1.0f, 0.0f, 0.0f, -90.0f );
   }

   /**
    * The int only selects this overload; its value is not read. It is the same build with the
    * 12-pixel font, half-cells of 6 units, and a background factor of 6.
    */
   public Message_3D( String Text, int dontcare )
   {
      Model = Main.MainRef.Wt.createPatch( Text.length() + 1, 2, 12 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f, 12 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f, -Text.length() * 6 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f, 6 * Main.MainRef.wt_stage.ScreenUnitSize * 4.0f,false );
      Model.setMaterial( 255, 255, 255, 0.0f, 255, 255, 255 );
      Model.setTexture( Main.MainRef.TextManager.Font12_Sharp.Image );
      Main.MainRef.TextManager.drawText12Patch( Model, Text );
      Group = Main.MainRef.Wt.createGroup();
      Group.attach( Model );
      Group.setOrientation( 1.0f, 0.0f, 0.0f, -90.0f );

      Model2 = Main.MainRef.Wt.createPatch( Text.length() + 3, 2, 12*Main.MainRef.wt_stage.ScreenUnitSize*6, 12*Main.MainRef.wt_stage.ScreenUnitSize*6, -(Text.length()+2)*6*Main.MainRef.wt_stage.ScreenUnitSize*6, 6*Main.MainRef.wt_stage.ScreenUnitSize*6, false );
   	Model2.setMaterial( 255, 255, 255, 0.0f, 255, 255, 255 );
   	Model2.setTexture( Main.MainRef.GlobalMedia.Buttons.Image );
   		
      int nPatchTiles = Text.length() + 2;
   	for ( int nTileNum=0; nTileNum<nPatchTiles; ++nTileNum )
   	{
   		if ( nTileNum == 0 )
   		{
   			Model2.setPatchTileUV( nTileNum, 0, 
                                0.01171875f, 0.30859375f, 
                                0.10546875f, 0.30859375f, 
                                0.10546875f, 0.43359375f, 
                                0.01171875f, 0.43359375f);
   		}
   		else if ( nTileNum == nPatchTiles-1 )
   		{
   			//If this is the last tile in the patch.
   			Model2.setPatchTileUV( nTileNum, 0, 
                                0.69921875f, 0.30859375f, 
                                0.79296875f, 0.30859375f, 
                                0.79296875f, 0.43359375f, 
                                0.69921875f, 0.43359375f);
   		}
   		else
   		{
   			//If this is a tile in the middle of the patch.
   			Model2.setPatchTileUV( nTileNum, 0, 
                                0.390625f, 0.30859375f, 
                                0.515625f, 0.30859375f, 
                                0.515625f, 0.43359375f, 
                                0.390625f, 0.43359375f);
   		}
        }   
      Group2 = Main.MainRef.Wt.createGroup();
      Group2.attach( Model2 );
      Group2.setOrientation( 1.0f, 0.0f, 0.0f, -90.0f );
   }

   public void hide()
   {
      if( Visible )
      {
         Main.MainRef.camera.Camera.removeObject( Group );
         Main.MainRef.camera.Camera.removeObject( Group2 );
         Visible = false;
      }
   }

   public void destroy()
   {
      // Hides first so both groups leave the camera before they are detached; afterwards all four
      // fields are null, so the object cannot be shown or destroyed again.
      hide();
      Group.detach();
      Group = null;
      Group2.detach();
      Group2 = null;
      Model.removeTexture();
      Model = null;
      Model2.removeTexture();
      Model2 = null;
   }

   public void show( float X, float Y )
   {
      float X2;
      float Y2;
      // Has no effect while already visible, so a second call does not move the message.
      if( !Visible )
      {
         // Maps a 640x480 layout point to centred camera coordinates with Y up: show(410, 32)
         // gives X = 90 and Y = 208 before scaling by ScreenUnitSize.
         X = X - 320.0f;
         Y = Y - 240.0f;
         Y = Y * -1.0f;
         X2 = X * Main.MainRef.wt_stage.ScreenUnitSize;
         Y2 = Y * Main.MainRef.wt_stage.ScreenUnitSize;
         Main.MainRef.camera.Camera.addObject( Group );
         // Position and depth share each group's size factor, so position over depth is equal for
         // text and background (4/0.04 = 6.4/0.064).
         Group.setPosition( X2*4.0f, Y2*4.0f, 0.04f );

         Main.MainRef.camera.Camera.addObject( Group2 );
        Group2.setPosition( X2*6.4f, Y2*6.4f, 0.064f );
        
        Visible = true;
      }
   }
}
