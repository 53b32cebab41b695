// Stand-in for the MIR bridge framework: one named bridge option.
package MITI.bridges;

import java.util.ArrayList;

public class OptionInfo
{
   private String name, value, defaultValue;

   public String getName() { return name; }
   public void setName(String name) { this.name = name; }
   public String getValue() { return value; }
   public void setValue(String value) { this.value = value; }
   public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }

   public static String getOptionValue(ArrayList options, String name)
   {
      for (int i = 0; i < options.size(); i++)
      {
         OptionInfo o = (OptionInfo) options.get(i);
         if (name.equals(o.getName())) return o.getValue();
      }
      return null;
   }
}
