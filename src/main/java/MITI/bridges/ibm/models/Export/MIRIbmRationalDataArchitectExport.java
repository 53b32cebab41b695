/*
 * Exports an in-memory MIRModel into a logical model file (.ldm), a physical model file (.dbm), or
 * both. run reads its settings from an options list and checks that the required ones are present.
 * It parses two optional scale percentages, builds a base output path and chooses which of
 * LogicalModelExport and PhysicalModelExport to invoke from the design level. Any Throwable raised
 * on that path is caught and written to the log instead of being rethrown. getMessages exposes the
 * message templates that a BridgeMessages object needs, and main is a console harness that
 * deserializes a model from a file and drives run with a hand-built option list.
 */
package MITI.bridges.ibm.models.Export;

import MITI.MIRException;
import MITI.bridges.BridgeMessages;
import MITI.bridges.BridgeMessages.BridgeMessageArray;
import MITI.bridges.BridgeMessages.BridgeMessageId;
import MITI.bridges.OptionInfo;
import MITI.bridges.javabridge.JavaExportBridge;
import MITI.sdk.MIRInStreamNoID;
import MITI.sdk.MIRModel;
import MITI.util.AbstractLog;
import MITI.util.Log;
import MITI.util.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Bridge entry point: a caller builds a BridgeMessages from getMessages, then calls run with the
 * model, the options and a log.
 */
public class MIRIbmRationalDataArchitectExport implements JavaExportBridge
{
    // Status messages
    public static BridgeMessageId STS_CREATING_PHYSICAL_MODEL = new BridgeMessageId();
    public static BridgeMessageId STS_SAVING_PHYSICAL_MODEL = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_DATABASE = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_SCHEMA = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_FOREIGN_KEYS = new BridgeMessageId();
    public static BridgeMessageId ERR_UNKNOWN_DATATYPE = new BridgeMessageId();
    public static BridgeMessageId ERR_UNKNOWN_DATATYPE2 = new BridgeMessageId();
    public static BridgeMessageId WRN_MANY_DATABASES = new BridgeMessageId();
    public static BridgeMessageId WRN_NO_DATABASES = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_DATABASE = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_SCHEMA = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_TABLE = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_VIEW = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_ALIAS = new BridgeMessageId();
    public static BridgeMessageId WRN_COULD_NOT_DETECT_DBTYPE = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_FILE = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_TABLES_VIEWS = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_ALIASES = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_INDICES = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_OPERATIONS = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_VIEW_DEPENDENCIES = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_DIAGRAM_IN_SCHEMA = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_DIAGRAM = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_LOGICAL_MODEL = new BridgeMessageId();
    public static BridgeMessageId STS_SAVING_LOGICAL_MODEL = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_PACKAGE = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_ENTITIES = new BridgeMessageId();
    public static BridgeMessageId ERR_COULD_NOT_CREATE_ENTITY = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_RELATIONSHIPS = new BridgeMessageId();
    public static BridgeMessageId STS_CREATING_DOMAINS = new BridgeMessageId();
    public static BridgeMessageId WRN_DIAGRAM_NO_LAYOUT = new BridgeMessageId();
    public static BridgeMessageId WRN_EXPLICIT_TARGET_DBTYPE = new BridgeMessageId();

    /**
     * Table of id/template pairs; getMessages hands its list to the caller so that BridgeMessages
     * can resolve an id to its text.
     */
    private static BridgeMessageArray messageArray = new BridgeMessageArray(
        new Object[][]
        {
            { STS_CREATING_PHYSICAL_MODEL         		    , "Creating physical data model {0}" },
            { STS_SAVING_PHYSICAL_MODEL			        , "Saving physical data model {0}" },
            { STS_CREATING_DATABASE               		    , "Creating Database {0}..." },
            { STS_CREATING_SCHEMA                 		    , "Creating Schema {0}..." },
            { STS_CREATING_FOREIGN_KEYS 	          	    , "Creating Foreign Keys..." },
            { ERR_UNKNOWN_DATATYPE                		    , "Could not map data type {0} with native data type {1}. Using CHAR" },
            { ERR_UNKNOWN_DATATYPE2               		    , "Unknown data type {0}. Using CHAR" },
            { WRN_MANY_DATABASES                  		    , "Source model has multiple Databases. Using database {0}" },
            { WRN_NO_DATABASES                    		    , "Source model does not have any Databases" },
            { ERR_COULD_NOT_CREATE_DATABASE       		    , "Could not create Database {0}" },
            { ERR_COULD_NOT_CREATE_SCHEMA         		    , "Could not create Schema {0}" },
            { ERR_COULD_NOT_CREATE_TABLE          		    , "Could not create Table {0}"},
            { ERR_COULD_NOT_CREATE_VIEW          		    , "Could not create View {0}"},
            { ERR_COULD_NOT_CREATE_ALIAS	          	    , "Could not create Alias {0}"},
            { WRN_COULD_NOT_DETECT_DBTYPE                   , "Could not auto detect Database type {0}. Using {1}"},
            { ERR_COULD_NOT_CREATE_FILE	          	        , "Could not create file {0}"},
            { STS_CREATING_TABLES_VIEWS                     , "Creating Tables and Views of Schema {0}..."},
            { STS_CREATING_ALIASES	                        , "Creating Aliases..."},
            { STS_CREATING_INDICES	            	        , "Creating Indices..."},
            { STS_CREATING_OPERATIONS	            	    , "Creating Triggers and Procedures..."},
            { STS_CREATING_VIEW_DEPENDENCIES	            , "Creating Views Dependencies..."},
            { STS_CREATING_DIAGRAM_IN_SCHEMA   , "Creating Diagram {0} in Schema {1}..."},
            { STS_CREATING_LOGICAL_MODEL                    , "Creating logical data model {0}" },
            { STS_SAVING_LOGICAL_MODEL                      , "Saving logical data model {0}" },
            { STS_CREATING_PACKAGE                          , "Creating Package {0}..."},
            { STS_CREATING_ENTITIES                         , "Creating Entities..."},
            { ERR_COULD_NOT_CREATE_ENTITY                   , "Could not create Entity {0}"},
            { STS_CREATING_RELATIONSHIPS                    , "Creating Relationships and Generalizations..."},
            { STS_CREATING_DOMAINS                          , "Creating Domains..."},
            { STS_CREATING_DIAGRAM   , "Creating Diagram {0}..."},
            { WRN_DIAGRAM_NO_LAYOUT                         , "Diagrams do not have layout information. Please arrange diagrams in the tool."},
            { WRN_EXPLICIT_TARGET_DBTYPE                    , "Setting the Database type to {0}"}            
        }
    );

    /**
     * Option names double as lookup keys: run fetches each value by passing this exact string to
     * OptionInfo.getOptionValue.
     */
    public static String BO_RDA_PATH = "Rational Data Architect install directory";
	public static String BO_BASE_FILE_NAME = "Base file name";
    public static String BO_DESIGN_LEVEL               = "Design level";
    /**
     * Design level values are matched in run with compareTo, so they must match exactly, case
     * included.
     */
    public static String BO_DESIGN_LEVEL_AUTODETECT    = "Auto detect";
    public static String BO_DESIGN_LEVEL_LOGICAL_PHYSICAL = "Logical and physical";
    public static String BO_DESIGN_LEVEL_LOGICAL          = "Logical only";
    public static String BO_DESIGN_LEVEL_PHYSICAL         = "Physical only";
    public static String BO_TARGET_DB = "Target database";
    public static String BO_TD_AUTODETECT      = "Auto detect";
    /**
     * Scale options are read as integer percentages; a missing or non-numeric value falls back to
     * 100.
     */
    public static String BO_X_SCALE = "Scale (in %) for X coordinates";
    public static String BO_Y_SCALE = "Scale (in %) for Y coordinates";
 
    public void run(
            MIRModel model,
            ArrayList options,
            BridgeMessages messages,
            Log log) throws MIRException
    {
        try
        {
            // The log is attached to messages first so that status and error messages raised later
            // by the exporters reach the same log.
            messages.setLog(log);
            log.addResource("Bridges");
			// Each required option that is missing throws MIRException, but the catch at the end
			// of run turns that into log messages, so run returns normally to its caller.
			String baseFileName = OptionInfo.getOptionValue(options, BO_BASE_FILE_NAME);
			if (null == baseFileName)
				throw new MIRException("Could not find '" + BO_BASE_FILE_NAME + "' configuration option");
            // The output directory is looked up under the literal name "Directory", which is the
            // name main uses when it builds its options.
            String directory = OptionInfo.getOptionValue(options, "Directory");
            if (null == directory)
                throw new MIRException("Could not find 'Directory' configuration option");
            
            String designLevel = OptionInfo.getOptionValue(options, BO_DESIGN_LEVEL);
            if (null == designLevel)
                throw new MIRException("Could not find '" + BO_DESIGN_LEVEL + "' configuration option");
            String dbType = OptionInfo.getOptionValue(options, BO_TARGET_DB);
            if (null == dbType)
                throw new MIRException("Could not find '" + BO_TARGET_DB + "' configuration option");
            
            // The scale options are optional: neither is checked for null, because a null value is
            // handled by the parse fallback below.
            String xScale = OptionInfo.getOptionValue(options, BO_X_SCALE);
            String yScale = OptionInfo.getOptionValue(options, BO_Y_SCALE);
            int xs;
            try
            {
                // Integer.parseInt throws NumberFormatException for null as well as for text such
                // as "150%", so both cases give 100, while "150" gives 150.
                xs = Integer.parseInt(xScale);
            }
            catch (NumberFormatException e)
            {
                xs = 100;
            }
            int ys;
            try
            {
                ys = Integer.parseInt(yScale);
            }
            catch (NumberFormatException e)
            {
                ys = 100;
            }
            // An empty base name takes the model's name, e.g. directory "out" and model "Sales"
            // give the base path out + separator + Sales, then Sales.ldm and Sales.dbm.
            if (0 == baseFileName.length())
                baseFileName = model.getName();
            
            // Extensions are appended later, one per output kind, so both files share this base
            // path.
            String filePath = directory + File.separator + baseFileName;
            
            boolean generateLdm = false;
            boolean generateDbm = false;
            // An unrecognized design level matches no branch and leaves both flags false, so run
            // writes nothing and reports no error.
            if (0 == designLevel.compareTo(BO_DESIGN_LEVEL_LOGICAL))
                generateLdm = true;
            else
            if (0 == designLevel.compareTo(BO_DESIGN_LEVEL_PHYSICAL))
                generateDbm = true;
            else
            if (0 == designLevel.compareTo(BO_DESIGN_LEVEL_LOGICAL_PHYSICAL))
            {
                generateLdm = true;
                generateDbm = true;
            }
            else
            if (0 == designLevel.compareTo(BO_DESIGN_LEVEL_AUTODETECT))
            {
                // model design level: 1 = logical, 2 = physical, 0 = none
                if (1 == model.getDesignLevel())
                    generateLdm = true;
                else
                if (2 == model.getDesignLevel())
                    generateDbm = true;
                else
                if (0 == model.getDesignLevel())
                {
                    generateLdm = true;
                    generateDbm = true;
                }
            }
            
            
            // The logical model is written before the physical one; each exporter gets its own
            // instance, and both share the same messages object.
            if (generateLdm)
            {
                LogicalModelExport lme = new LogicalModelExport(messages);
                lme.exportModel(model, filePath + ".ldm", xs, ys);
            }
            if (generateDbm)
            {
                PhysicalModelExport pme = new PhysicalModelExport(messages);
                // Only the physical export receives the target database type, passed through
                // unchanged even when it is the auto detect value.
                pme.exportModel(model, filePath + ".dbm", dbType, xs, ys);
            }
        }
        catch (Throwable e)
        {
            // The exception message goes first, followed by one log entry per stack frame, all
            // built with the same two byte codes; getMessage may return null for some exceptions.
            log.addMessage(new Message(e.getMessage(), (byte) 3, (byte) 1));
            StackTraceElement[] ste = e.getStackTrace();
            for (int j=0; j<ste.length; j++)
            {
                StackTraceElement el = ste[j];
                log.addMessage(new Message(el.toString(), (byte) 3, (byte) 1));
            }
        }
    }

    private static int INVALID_FILE_EXTENSION = 0;
    
    /**
     * Returns the table's message list itself, which main passes straight into the BridgeMessages
     * constructor.
     */
    public ArrayList getMessages()
    {
        return messageArray.messages;
    }
 
    /**
     * Console log used by main: every message is turned into text by decodeMessage and printed to
     * standard output.
     */
    private static class MIMBLog extends AbstractLog
    {
        private String logText;
        /**
         * Default constructor for MIMBLog.
         */
        public MIMBLog()
        {
            // The superclass receives null for its single constructor argument.
            super(null);
        }


        public void addMessage(Message m)
        {
            // There is no exception here, so decodeMessage is given null for it; addException
            // passes the Throwable instead.
            String msgText = decodeMessage(null, m);
            System.out.println(msgText);
        }
        
        public void addException(Throwable t, Message m)
        {
            String msgText = decodeMessage(t, m);
            System.out.println(msgText);
        }

        public String getLogText()
        {
            return logText;
        }
    }

    /**
     * Arguments: one path replaces the model file, two also replace the output directory, and any
     * other count except a lone "." prints usage and returns.
     */
    public static void main(String[] args)
    {
        String filePath = "L:\\Models\\_PartnersVendors\\IBM\\RDA\\20060504-LDM association roles issue\\TestGen.mim";
        String directory = "C:\\Temp\\RDA\\test";
        // a single "." argument keeps the default paths
        if ((args.length!=1) || (0!=args[0].compareTo(".")))
        {
            if (1 == args.length)
            {
            	filePath = args[0];
            } else if (2 == args.length)
            {
            	filePath = args[0];
            	directory = args[1];
            } else
            {
                System.out.println("Converts from MIM to DBM formats.\n");
                System.out.println("MIRIbmRationalDataArchitectExport importFilePath.MIM {exportDirecotryPath}");
                return;
            }
        }
        
        ObjectInputStream ois = null;
        try
        {
            MIMBLog log = new MIMBLog();
            MIRIbmRationalDataArchitectExport e = new MIRIbmRationalDataArchitectExport();
            log.addMessage(new Message("importing " + filePath + "...", (byte) 1, (byte) 1));
            // The stream reads the serialized MIRModel from the file, and readObject's result is
            // cast to MIRModel; ois is kept outside the try so that finally can close it.
            ois = new MIRInStreamNoID(new FileInputStream(filePath));
            MIRModel model = (MIRModel)ois.readObject();
            ArrayList al = new ArrayList();
			// The options mirror the names run looks up; a base name of "test" makes run write
			// test.ldm and/or test.dbm in the chosen directory.
			OptionInfo fileNameOpt = new OptionInfo();
			fileNameOpt.setName(BO_BASE_FILE_NAME);
			fileNameOpt.setValue("test");
			al.add(fileNameOpt);
			
            OptionInfo dirOpt = new OptionInfo();
            dirOpt.setName("Directory");
            dirOpt.setValue(directory);
            al.add(dirOpt);
            OptionInfo rdaPathOpt = new OptionInfo();
            rdaPathOpt.setName(BO_RDA_PATH);
            rdaPathOpt.setValue("D:\\Program Files\\IBM\\Rational\\RDA\\V6.1");
            al.add(rdaPathOpt);
            OptionInfo dLevelOpt= new OptionInfo();
            dLevelOpt.setName(BO_DESIGN_LEVEL);
            // Auto detect for both design level and target database lets the model's own design
            // level pick the outputs; no scale options are added, so both scales default to 100.
            dLevelOpt.setValue(BO_DESIGN_LEVEL_AUTODETECT);
            al.add(dLevelOpt);
            OptionInfo trgtDbOp= new OptionInfo();
            trgtDbOp.setName(BO_TARGET_DB);
            trgtDbOp.setValue(BO_TD_AUTODETECT);
            al.add(trgtDbOp);
            log.addMessage(new Message("exporting to " + directory + "...", (byte) 1, (byte) 1));
            // BridgeMessages is given a number together with this bridge's message list, so that
            // the exporters can resolve message ids.
            BridgeMessages bm = new BridgeMessages(6450, e.getMessages());
            // run logs its own failures instead of throwing them, so "Done." is printed even when
            // the export failed, and only errors in opening or reading the file reach the catch
            // below.
            e.run(model, al, bm, log);
            log.addMessage(new Message("Done.", (byte) 1, (byte) 1));
        }
        catch(Exception e)
        {
            System.out.println("Exception: " + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            // Closing is attempted only if the stream was opened, and any IOException from close
            // is ignored so that it cannot replace the reported outcome.
            try { if (null != ois) ois.close(); }
            catch(IOException ioe) {}
        }
    }
    
}
