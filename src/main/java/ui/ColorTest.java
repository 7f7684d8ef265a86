/*
 * Parses the first two hex digits after '#' as base 16.
 */
package ui;

public class ColorTest
{
    public static void main(String[] args)
    {
        String sColor = "#FFFFFF";
        String sColorRed = sColor.substring (1,3);
        int iTest = Integer.parseInt (sColorRed, 16);
    }
            
   
}
