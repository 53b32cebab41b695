// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public interface FontStyle extends stubs.emf.StubObject
{
   default void setFontColor(int v) { set("fontColor", v); }
   default void setFontName(String v) { set("fontName", v); }
   default void setFontHeight(int v) { set("fontHeight", v); }
   default void setLineColor(int v) { set("lineColor", v); }
   default void setBold(boolean v) { set("bold", v); }
   default void setItalic(boolean v) { set("italic", v); }
   default void setUnderline(boolean v) { set("underline", v); }
   default void setStrikeThrough(boolean v) { set("strikeThrough", v); }
}
