// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public interface FontStyle extends stubs.emf.StubObject
{
   default int getFontColor() { return (Integer) get("fontColor"); }
   default void setFontColor(int v) { set("fontColor", v); }
   default String getFontName() { return (String) get("fontName"); }
   default void setFontName(String v) { set("fontName", v); }
   default int getFontHeight() { return (Integer) get("fontHeight"); }
   default void setFontHeight(int v) { set("fontHeight", v); }
   default int getLineColor() { return (Integer) get("lineColor"); }
   default void setLineColor(int v) { set("lineColor", v); }
   default boolean isBold() { return (Boolean) get("bold"); }
   default void setBold(boolean v) { set("bold", v); }
   default boolean isItalic() { return (Boolean) get("italic"); }
   default void setItalic(boolean v) { set("italic", v); }
   default boolean isUnderline() { return (Boolean) get("underline"); }
   default void setUnderline(boolean v) { set("underline", v); }
   default boolean isStrikeThrough() { return (Boolean) get("strikeThrough"); }
   default void setStrikeThrough(boolean v) { set("strikeThrough", v); }
}
