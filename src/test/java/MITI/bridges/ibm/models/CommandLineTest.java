/*
 * Runs the import bridge's main on the example model into a MIR file in a temporary directory,
 * then the export bridge's main from that file back into the same directory. It passes when the
 * written test.dbm matches the example file once generated ids are masked.
 */
package MITI.bridges.ibm.models;

import static org.junit.jupiter.api.Assertions.*;

import MITI.bridges.ibm.models.Export.MIRIbmRationalDataArchitectExport;
import MITI.bridges.ibm.models.Import.MIRIbmRationalDataArchitectImport;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLineTest
{
   @TempDir
   File dir;

   @Test
   void importMainThenExportMainGiveBackTheExample() throws Exception
   {
      File mim = new File(dir, "hr.mim");
      MIRIbmRationalDataArchitectImport.main(new String[] { "examples/hr.dbm", mim.getPath() });
      MIRIbmRationalDataArchitectExport.main(new String[] { mim.getPath(), dir.getPath() });
      String example = Files.readString(new File("examples/hr.dbm").toPath());
      String written = Files.readString(new File(dir, "test.dbm").toPath());
      // An underscore followed by 22 id characters; both texts turn each match into "id", so a
      // difference in ids alone cannot fail the comparison.
      String ids = "_[A-Za-z0-9_-]{22}";
      assertEquals(example.replaceAll(ids, "id"), written.replaceAll(ids, "id"));
   }
}
