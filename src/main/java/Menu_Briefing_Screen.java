import java.util.StringTokenizer;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTVector3D;

//SCREEN FOR SHOWING BRIEFING MESSAGE TO PLAYER
public class Menu_Briefing_Screen implements Global
{

    WTVector3D Vector;
    Message_3D Name;
    Message_3D ShipName;
    Media_Object CurrentShip;
    WTDrop ThumbnailDrop;
    WTGroup BriefingGroup;
    boolean ShiftPressed = false;
    float Opacity = 0;
    boolean Visible = false;
    boolean ButtonDown = false;
    int BriefingPage = 0;
    int BriefingPages = 0;
    String CurrentWord = "";
    int CurrentCharacter = 0;
    StringTokenizer stt;
    int row = 0;
    int col = 0;
    boolean FadingIn = false;
    boolean FadingOut = false;
    static final int MESSAGE_PRINTING = 0;	//MISSION BRIEFING
    static final int MESSAGE_WAITING = 1;	    //SINGLE PAGE FINISHED
    static final int MESSAGE_DONE = 2;		//MISSION BRIEFING FINISHED
    float BriefingTime = 0;
    float ShipUpdateTimer = 0;
    float TimeOut = 0;
    int MessageState = 0;
    int TextLocationX = 43;
    int TextLocationY = 294;
    int TextWindowWidth = 30;
    int PageLocationX = 320;
    int PageLocationY = 420;
    /**
     * Centres the fixed 640x480 layout on larger screens; at 800x600 this gives OffsetX 80 and
     * OffsetY 60.
     */
    int OffsetX = ((int) (Main.MainRef.wt_stage.ScreenWidth - 640)) / 2;
    int OffsetY = ((int) (Main.MainRef.wt_stage.ScreenHeight - 480)) / 2;
    Button_3DList ButtonList;

    public Menu_Briefing_Screen()
    {
        BriefingGroup = Main.MainRef.Wt.createGroup();
    }

    void KeyDown(int NewKey)
    {
        if (Main.MainRef.CheatsEnabled)
        {
            switch (NewKey)
            {
                case 16:	//SHIFT
                    ShiftPressed = true;
                    break;
                case 187:	//'=' / '+' KEY
                    if (ShiftPressed)
                    {
                        // Same mission-advance sequence as the SKIP button, except the text-print
                        // sound is not stopped first.
                        Main.MainRef.PlayerPilot.advanceMission();
                        Main.MainRef.PlayerPilot.save();
                        Main.MainRef.camera.showBusy();
                        this.hide();
                        Main.MainRef.MenuManager.ActiveMenu = -99;
                        Main.MainRef.MissionManager.createMission((Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot)));
                    }
                    break;
                case 189:	//'-' KEY
                    if (ShiftPressed)
                    {
                        Main.MainRef.PlayerPilot.backMission();
                        Main.MainRef.PlayerPilot.save();
                        Main.MainRef.camera.showBusy();
                        this.hide();
                        Main.MainRef.MenuManager.ActiveMenu = -99;
                        Main.MainRef.MissionManager.createMission((Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot)));
                    }
                    break;
            }
        }
    }

    void hideShip()
    {
        if (CurrentShip != null)
        {
            // Assumes every briefing ship is a Media_Object_Actor. Opacity restarts at 0 for the
            // next ship.
            BriefingGroup.removeObject(((Media_Object_Actor) CurrentShip).Model);
            Opacity = 0;
        }
    }

    void hide()
    {
        // Only acts while visible, so a repeated call does nothing. ThumbnailDrop and ButtonList
        // exist only after show().
        if (Visible)
        {
            if (Name != null)
            {
                Name.destroy();
            }
            Name = null;
            if (ShipName != null)
            {
                ShipName.destroy();
            }
            ShipName = null;
            Main.MainRef.camera.CameraView.removeDrop(ThumbnailDrop);
            ThumbnailDrop.detach();
            ThumbnailDrop = null;
            hideShip();
            CurrentShip = null;
            ButtonList.destroy();
            Main.MainRef.camera.hideMouse();
            Main.MainRef.camera.Camera.removeObject(BriefingGroup);
            Main.MainRef.MissionManager.destroyBriefing();
            Main.MainRef.camera.hideOverlay();
            Main.MainRef.GlobalMedia.Sound_TextPrint.stop();
            Visible = false;
        }
    }

    void updateTimeSlice(float Elapsed)
    {
        String Character;
        int CharacterLength;

        Main.MainRef.MenuManager.MainScreen.updateTimeSlice(Elapsed);
        float elapsed_seconds = Elapsed / 1000;
        // With no briefing pages the text printing is skipped, but the ship rotation below still
        // runs.
        if (BriefingPages > 0)
        {
            switch (MessageState)
            {
                case MESSAGE_PRINTING:
                    // Each printed character uses 35 ms of the frame time. A 100 ms frame prints
                    // up to 3 characters (100, 65, 30, then -5 stops the loop).
                    while (Elapsed > 0)
                    {
                        CharacterLength = CurrentWord.length();
                        if (CurrentCharacter >= CharacterLength)
                        {
                            // Fetching the next word ends this frame's printing, so a new word
                            // always starts on the next update.
                            Elapsed = 0;
                            if (stt.hasMoreTokens())
                            {
                                CurrentWord = stt.nextToken();
                                CurrentCharacter = 0;
                                // The extra column stands for the space between words. The word
                                // moves to a new row if it would run past TextWindowWidth (30
                                // columns).
                                col++;
                                if (((CurrentWord.length() + col)) > TextWindowWidth)
                                {
                                    row++;
                                    col = 0;
                                }
                            }
                            else
                            {
                                row = 0;
                                col = 0;
                                CurrentWord = "";
                                CurrentCharacter = 0;
                                Main.MainRef.GlobalMedia.Sound_TextPrint.stop();
                                // The last page goes straight to MESSAGE_DONE and stays there.
                                // Earlier pages wait 8 seconds before the next one starts.
                                if (BriefingPage + 1 >= BriefingPages)
                                {
                                    MessageState = MESSAGE_DONE;
                                    return;
                                }
                                else
                                {
                                    MessageState = MESSAGE_WAITING;
                                    TimeOut = 8;
                                }
                                return;
                            }
                        }
                        else
                        {
                            Character = CurrentWord.substring(CurrentCharacter, CurrentCharacter + 1);
                            // A '|' inside a word forces a line break and is not drawn.
                            if (Character.equals("|"))
                            {
                                row++;
                                col = 0;
                                CurrentCharacter++;
                            }
                            else
                            {
                                // Each character cell is 12 by 12 pixels, so column 5 of row 2 is
                                // drawn at (43+60, 294+24).
                                Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, TextLocationX + (col * 12), TextLocationY + (row * 12), Character);
                                CurrentCharacter++;
                                col++;
                            }
                        }
                        Elapsed -= 35;
                    }
                    break;
                case MESSAGE_WAITING:
                    // TimeOut counts seconds while Elapsed is in milliseconds.
                    TimeOut -= (Elapsed / 1000);
                    if (TimeOut <= 0)
                    {
                        BriefingPage++;
                        // The page must contain at least one non-space token, or nextToken throws
                        // NoSuchElementException.
                        stt = new StringTokenizer(Main.MainRef.MissionManager.BriefingText[BriefingPage], " ");
                        CurrentWord = stt.nextToken();
                        // Clears the text area before the next page is printed: (30+1)*12 = 372
                        // pixels wide and 100 high.
                        Main.MainRef.camera.Overlay.drawFillRect(TextLocationX, TextLocationY, (TextWindowWidth + 1) * 12, 100);
                        MessageState = MESSAGE_PRINTING;
                        Main.MainRef.GlobalMedia.Sound_TextPrint.play(true, 128);
                        updatePageNumber();
                    }
                    break;
            }
        }
        // Each ship is shown for about 8 seconds and then faded out, unless it is still fading in.
        ShipUpdateTimer += elapsed_seconds;
        if (ShipUpdateTimer > 8)
        {
            if (!FadingIn)
            {
                FadingOut = true;
            }
        }
        if (FadingIn)
        {
            updateShipFadeIn(elapsed_seconds);
        }
        else if (FadingOut)
        {
            updateShipFadeOut(elapsed_seconds);
        }
    }

    /**
     * A null Thumbnail or a null BriefingShipList counts as loaded. Only the MissionManager Loaded
     * flag is always required.
     */
    boolean isLoaded()
    {
        if (!Main.MainRef.MissionManager.Loaded)
        {
            return (false);
        }
        if (Main.MainRef.MissionManager.Thumbnail != null)
        {
            if (!((WTObject) Main.MainRef.MissionManager.Thumbnail).getIsLoaded())
            {
                return (false);
            }
        }
        if (Main.MainRef.MissionManager.BriefingShipList != null)
        {
            if (!Main.MainRef.MissionManager.BriefingShipList.allLoaded())
            {
                return (false);
            }
        }
        return (true);
    }

    void KeyUp(int NewKey)
    {
        switch (NewKey)
        {
            case 16:	//SHIFT
                ShiftPressed = false;
                break;
        }
    }

    void show()
    {
        if (!Visible)
        {
            BriefingPage = 0;
            CurrentCharacter = 0;
            CurrentWord = "";
            BriefingTime = 0;
            ShipUpdateTimer = 0;
            row = 0;
            col = 0;
            // Resets all paging and typewriter state so every showing starts on page 1.
            BriefingPages = Main.MainRef.MissionManager.BriefingPages;
            MessageState = MESSAGE_PRINTING;
            if (!Main.MainRef.GlobalMedia.TitleMusic.isPlaying && Main.MainRef.MusicEnabled)
            {
                Main.MainRef.GlobalMedia.TitleMusic.play(true, 128);
            }

            ThumbnailDrop = Main.MainRef.camera.CameraView.addDrop(Main.MainRef.MissionManager.Thumbnail, true);
            // Puts the thumbnail at (50, 124) inside the centred 640x480 area; at a width of 800
            // it lands at x = 130.
            ThumbnailDrop.setPosition((Main.MainRef.wt_stage.ScreenWidth / 2) - 320 + 50, (Main.MainRef.wt_stage.ScreenHeight / 2) - 240 + 124);
            if (Main.MainRef.MissionManager.BriefingPages > 0)
            {
                // Shows the first page; with zero pages CurrentWord stays empty.
                stt = new StringTokenizer(Main.MainRef.MissionManager.BriefingText[BriefingPage], " ");
                CurrentWord = stt.nextToken();
            }
            Main.MainRef.camera.hideBusy();
            Main.MainRef.camera.hideMouse();
            if (Main.MainRef.hud != null)
            {
                Main.MainRef.hud.hide();
            }
            // Treats the mouse as already pressed, so a click still held from the previous screen
            // cannot trigger a button here.
            ButtonDown = true;
            ShiftPressed = false;
            Main.MainRef.camera.positionForMenu();
            Main.MainRef.camera.clearOverlay();

            if (Name != null)
            {
                Name.destroy();
            }
            Name = null;
            Name = new Message_3D("MISSION:" + Main.MainRef.MissionManager.MissionName);
            Name.show(320, 112);

            Main.MainRef.camera.showMenuOverlay();
            Main.MainRef.GlobalMedia.Sound_TextPrint.play(true, 128);
            updatePageNumber();
            Visible = true;


            Main.MainRef.camera.Camera.addObject(BriefingGroup);
            // Only widths 640, 800 and 1024 set the group position. Any other width keeps whatever
            // position the group already had.
            switch (Main.MainRef.wt_stage.ScreenWidth)
            {
                case 640:
                    ((WTContainer) BriefingGroup).setPosition(.042f, .008f, .16f);
                    break;
                case 800:
                    ((WTContainer) BriefingGroup).setPosition(.037f, .008f, .16f);
                    break;
                case 1024:
                    ((WTContainer) BriefingGroup).setPosition(.032f, .008f, .16f);
                    break;
            }
            ((WTContainer) BriefingGroup).setConstantRotation(0, 1, 0, 60.0f);
            ((WTContainer) BriefingGroup).setAbsoluteScale(2.0f, 2.0f, 2.0f);
            Main.MainRef.camera.showMouse();
            ButtonList = new Button_3DList();
            if (Main.MainRef.CampaignManager.isMissionSkipable(Main.MainRef.PlayerPilot))
            {
                ButtonList.add(new Button_3D("ACCEPT", 510, 320, "ACCEPT"));
                ButtonList.add(new Button_3D("SKIP", 510, 320 + 40, "SKIP"));
                ButtonList.add(new Button_3D("FULLSCREEN", 120, 32 + 20, "FULLSCREEN"));
                ButtonList.add(new Button_3D("BACK", 120, 32 + 54, "BACK"));
                if (!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)
                {
                    ButtonList.add(new Button_3D("BUY NOW!", 120, 32 - 14, "BUY"));
                }
                ButtonList.add(new Button_3D("REWIND", 220, 450, "REWIND"));
            }
            else
            {
                ButtonList.add(new Button_3D("ACCEPT", 510, 320, "ACCEPT"));
                ButtonList.add(new Button_3D("FULLSCREEN", 120, 32 + 20, "FULLSCREEN"));
                ButtonList.add(new Button_3D("BACK", 120, 32 + 54, "BACK"));
                if (!Main.MainRef.REGISTEREDVERSION && !Main.MainRef.ONLINEVERSION)
                {
                    ButtonList.add(new Button_3D("BUY NOW!", 120, 32 - 14, "BUY"));
                }
                ButtonList.add(new Button_3D("REWIND", 220, 450, "REWIND"));
            }
            FadingOut = false;
            FadingOut = true;
            ButtonList.showAll();
            advanceShip();
        }
    }

    void processMouse(int mouse_x, int mouse_y, int MouseKey)
    {
        if (!Visible)
        {
            return;
        }

        //LEFT BUTTON
        if ((MouseKey & 1) == 1)
        {
            // Only the press edge counts. While the button stays held, MouseKey is passed on as 0.
            if (ButtonDown)
            {
                MouseKey = 0;
            }
            else
            {
                ButtonDown = true;
            }
        }
        else if ((MouseKey & 1) != 1)
        {
            // Releasing the button re-arms the next press.
            ButtonDown = false;
            MouseKey = 0;
        }

        String ButtonPressed = ButtonList.update(mouse_x, mouse_y, MouseKey);
        if (ButtonPressed != null)
        {
            if (ButtonPressed.equalsIgnoreCase("BUY"))
            {
                Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
                Main.MainRef.launchBuy();
            }
            if (ButtonPressed.equalsIgnoreCase("FULLSCREEN"))
            {
                Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
                Main.MainRef.wt_stage.toggleFullscreen();
            }
            if (ButtonPressed.equalsIgnoreCase("BACK"))
            {
                Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
                Main.MainRef.camera.showBusy();
                Main.MainRef.MenuManager.activateMenu(3);
                // BACK switches menus, so nothing else is handled for this click.
                return;
            }
            if (ButtonPressed.equalsIgnoreCase("ACCEPT"))
            {
                Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
                Main.MainRef.PlayerPilot.storeCampaignFlags();
                Main.MainRef.MissionManager.createNav();
                return;
            }
            if (ButtonPressed.equalsIgnoreCase("SKIP"))
            {
                Main.MainRef.GlobalMedia.Sound_TextPrint.stop();
                Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
                Main.MainRef.PlayerPilot.advanceMission();
                Main.MainRef.PlayerPilot.save();
                Main.MainRef.camera.showBusy();
                // hide() runs before the new mission is created, so the briefing resources are
                // released first. The pilot is advanced and saved before the mission name is
                // looked up, so the next mission is loaded.
                this.hide();
                Main.MainRef.MenuManager.ActiveMenu = -99;
                Main.MainRef.MissionManager.createMission((Main.MainRef.CampaignManager.getCurrentMissionName(Main.MainRef.PlayerPilot)));
                return;
            }
            if (ButtonPressed.equalsIgnoreCase("REWIND"))
            {
                CurrentCharacter = 0;
                CurrentWord = "";
                row = 0;
                col = 0;
                Main.MainRef.GlobalMedia.Sound_TextPrint.stop();

                //ADJUST PAGE
                BriefingPage--;
                // Rewinding from the first page restarts page 1 instead of going below it.
                if (BriefingPage < 0)
                {
                    BriefingPage = 0;
                }

                //START NEW PAGE
                if (BriefingPages > 0)
                {
                    stt = new StringTokenizer(Main.MainRef.MissionManager.BriefingText[BriefingPage], " ");
                    CurrentWord = stt.nextToken();
                }
                Main.MainRef.GlobalMedia.Sound_HUD_Beep1.play(false, 128);
                // Clears the old text before the page is reprinted.
                Main.MainRef.camera.Overlay.drawFillRect(TextLocationX, TextLocationY, (TextWindowWidth + 1) * 12, 100);
                MessageState = MESSAGE_PRINTING;
                Main.MainRef.GlobalMedia.Sound_TextPrint.play(true, 128);
                updatePageNumber();
                BriefingTime = 0;
                return;
            }
        }
    }

    void updatePageNumber()
    {
        // The page number is shown 1-based, for example "2/3" on the second of three pages.
        Main.MainRef.TextManager.drawText12(Main.MainRef.camera.Overlay, PageLocationX, PageLocationY, Main.MainRef.MenuManager.TextList[97] + " " + (BriefingPage + 1) + "/" + BriefingPages);
    }

    void showShip()
    {
        if (CurrentShip != null)
        {
            // The ship starts fully transparent at the group's origin, and its timer restarts so
            // it gets a full display period.
            BriefingGroup.addObject(((Media_Object_Actor) CurrentShip).Model);
            ((WTContainer) ((Media_Object_Actor) CurrentShip).Model).setPosition(0, 0, 0);
            if (ShipName != null)
            {
                ShipName.destroy();
            }
            ShipName = null;
            ShipName = new Message_3D(CurrentShip.Name);
            ShipName.show(440, 280);
            Opacity = 0;
            ((Media_Object_Actor) CurrentShip).Model.setOpacity((int) Opacity);
            ShipUpdateTimer = 0;
        }
    }

    /**
     * Cycles through BriefingShipList and wraps from the last ship back to Root. A null list
     * leaves CurrentShip null.
     */
    void advanceShip()
    {
        hideShip();
        if (CurrentShip == null)
        {
            if (Main.MainRef.MissionManager.BriefingShipList != null)
            {
                CurrentShip = Main.MainRef.MissionManager.BriefingShipList.Root;
            }
        }
        else
        {
            CurrentShip = CurrentShip.Next;
            if (CurrentShip == null)
            {
                // A non-null CurrentShip means BriefingShipList was non-null when the ship was
                // taken from it.
                CurrentShip = Main.MainRef.MissionManager.BriefingShipList.Root;
            }
        }
        FadingOut = false;
        FadingIn = true;
        showShip();
    }

    void updateShipFadeOut(float elapsed_seconds)
    {
        // At 160 per second, a full fade between 0 and 254 takes about 1.6 seconds.
        Opacity -= ((float) elapsed_seconds * 160);
        if (Opacity < 0)
        {
            Opacity = 0;
        }
        if (CurrentShip != null)
        {
            ((Media_Object_Actor) CurrentShip).Model.setOpacity((int) Opacity);
        }
        // Opacity is clamped to exactly 0 above, so this test is reached and the next ship is
        // loaded.
        if (Opacity == 0)
        {
            advanceShip();
        }
    }

    void updateShipFadeIn(float elapsed_seconds)
    {
        Opacity += ((float) elapsed_seconds * 160);
        if (Opacity > 254)
        {
            Opacity = 254;
        }
        if (CurrentShip != null)
        {
            ((Media_Object_Actor) CurrentShip).Model.setOpacity((int) Opacity);
        }
        // Fade-in is capped at 254, and reaching the cap ends the fade-in.
        if (Opacity == 254)
        {
            FadingIn = false;
        }
    }
}
