// Stand-in for the WildTangent Web Driver engine: draws nothing.
package wildtangent.webdriver;

public interface WTConstants
{
}
