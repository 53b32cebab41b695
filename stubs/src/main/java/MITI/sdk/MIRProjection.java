// Stand-in for the MIR SDK: a shape on a diagram; x and y are its centre.
package MITI.sdk;

public class MIRProjection extends MIRPresentationElement
{
   private int x, y, width, height, backgroundColor, fontColor, lineColor, fontSize;
   private boolean italic, bold, strike, underline;
   private String fontName = "";

   public int getX() { return x; }
   public void setX(int x) { this.x = x; }
   public int getY() { return y; }
   public void setY(int y) { this.y = y; }
   public int getWidth() { return width; }
   public void setWidth(int width) { this.width = width; }
   public int getHeight() { return height; }
   public void setHeight(int height) { this.height = height; }
   public int getBackgroundColor() { return backgroundColor; }
   public int getFontColor() { return fontColor; }
   public int getLineColor() { return lineColor; }
   public int getFontSize() { return fontSize; }
   public boolean getItalic() { return italic; }
   public boolean getBold() { return bold; }
   public boolean getStrike() { return strike; }
   public boolean getUnderline() { return underline; }
   public String getFontName() { return fontName; }
}
