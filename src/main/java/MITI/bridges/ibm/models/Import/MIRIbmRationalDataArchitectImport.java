/*
 * Imports an IBM Rational Data Architect model file into a MIRModel, picking a physical or logical
 * importer from the file's extension, then validating the result. run reads the "File" option and
 * hands the path to PhysicalModelImport or LogicalModelImport, giving each the same BridgeMessages
 * object. It returns null for an unknown extension, for a model that is null or fails validation,
 * and for any thrown exception. Problems and progress are reported through the message ids
 * declared below, whose texts are paired with them in one array exposed by getMessages. main
 * builds the same options from the command line, runs the import with a console log and serializes
 * a returned model to an output file.
 */
package MITI.bridges.ibm.models.Import;

import MITI.MIRException;
import MITI.bridges.BridgeMessages;
import MITI.bridges.BridgeMessages.BridgeMessageArray;
import MITI.bridges.BridgeMessages.BridgeMessageId;
import MITI.bridges.OptionInfo;
import MITI.bridges.javabridge.JavaImportBridge;
import MITI.sdk.MIRModel;
import MITI.sdk.MIROutStreamNoID;
import MITI.sdk.validation.MIRValidation;
import MITI.util.AbstractLog;
import MITI.util.Log;
import MITI.util.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class MIRIbmRationalDataArchitectImport implements JavaImportBridge {
     
	//--------------------------------------------------------------------
	//	Messages
	//--------------------------------------------------------------------
	public static BridgeMessageId ERR_UNKNOWN_FILE_EXTENSION = new BridgeMessageId();
	/**
	 * Each id carries no text of its own; its text is paired with it in messageArray below, where
	 * {0}, {1} and {2} are filled from the arguments given when the id is logged.
	 */
	public static BridgeMessageId ERR_NO_MAP_PRIMITIVE_TYPE = new BridgeMessageId();
	public static BridgeMessageId ERR_NO_MAP_TYPE = new BridgeMessageId();
	public static BridgeMessageId ERR_EXCEPTION_OPENING_DBM_FILE = new BridgeMessageId();
	public static BridgeMessageId ERR_INDEX_INCLUDED_MEMBERS = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_INDEX_SCHEMA = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_INDEX_COLUMN = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_FK_COLUMN = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_FK_REF_COLUMN = new BridgeMessageId();
	public static BridgeMessageId ERR_FK_CONSTRAINT_INCONSISTENT = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_CK = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_UNIQUE_CONSTRAINT_TABLE = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_FIND_FK_TABLE = new BridgeMessageId();
	public static BridgeMessageId WRN_UNSUPPORTED_DATABASE = new BridgeMessageId();
	public static BridgeMessageId WRN_UNKNOWN_DATABASE_VERSION = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_DATABASE = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_SCHEMA = new BridgeMessageId();
	public static BridgeMessageId ERR_DISTINCTTYPE_NO_DATATYPE = new BridgeMessageId();
	public static BridgeMessageId ERR_DISTINCTTYPE_NO_REPRESENTATION = new BridgeMessageId();
	public static BridgeMessageId ERR_UNSUPPORTED_DATATYPE = new BridgeMessageId();
	public static BridgeMessageId ERR_COULD_NOT_CREATE_COLUMN_DATATYPE = new BridgeMessageId();
	public static BridgeMessageId WRN_COLUMN_NO_DATATYPE = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_TABLES_VIEWS = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_ALIASES = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_INDICES = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_FKS = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_TRIGGERS = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_PROCEDURES = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_VIEW_DEPENDENCIES = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_DIAGRAM = new BridgeMessageId();
	public static BridgeMessageId STS_IMPORTING_PACKAGE = new BridgeMessageId();
	public static BridgeMessageId ERR_EXCEPTION_OPENING_LDM_FILE = new BridgeMessageId();
	public static BridgeMessageId STS_PROCESSING_DOMAINS = new BridgeMessageId();
	public static BridgeMessageId STS_PROCESSING_RELATIONSHIPS = new BridgeMessageId();
	public static BridgeMessageId STS_PROCESSING_GENERALIZATIONS = new BridgeMessageId();
	public static BridgeMessageId STS_PROCESSING_DATATYPES = new BridgeMessageId();
	public static BridgeMessageId STS_LOADING_FILE = new BridgeMessageId();


	// messages associated to this bridge
	private static BridgeMessageArray messageArray = new BridgeMessageArray(new Object[][]{
		{ERR_UNKNOWN_FILE_EXTENSION, "Unknown file extension in {0}"},
        {ERR_NO_MAP_PRIMITIVE_TYPE, "Could not find datatype mapping for {0} primitive type"},
        {ERR_NO_MAP_TYPE, "Could not find datatype mapping for {0} type name. Using {1}"},
		{ERR_EXCEPTION_OPENING_DBM_FILE, "An exception occured while opening Physical data model from file {0}"},
		{ERR_INDEX_INCLUDED_MEMBERS, "Index {0} does not have Members while having Included Members. Deleting the index."},
		{ERR_COULD_NOT_FIND_INDEX_SCHEMA, "Could not find Schema {0} for Index {1}"},
		{ERR_COULD_NOT_FIND_INDEX_COLUMN, "Could not find Column {0} for Index {1}"},
		{ERR_COULD_NOT_FIND_FK_COLUMN, "Could not find Column {0} for Foreign Key {1}"},
		{ERR_COULD_NOT_FIND_FK_REF_COLUMN, "Could not find parent Column {0} for Foreign Key {1} Column {2}"},
		{ERR_FK_CONSTRAINT_INCONSISTENT, "Foreign Key Constraint {0} and its unique Constraint have different number of members"},
        {ERR_COULD_NOT_FIND_CK, "Could not find Candidate Key for unique Constraint {0}"},
        {ERR_COULD_NOT_FIND_UNIQUE_CONSTRAINT_TABLE, "Could not find Table {1} for Unique Constraint {0}"},
        {ERR_COULD_NOT_FIND_FK_TABLE, "Could not find Table {0} for Foreign Key {1}"},		
        {WRN_UNSUPPORTED_DATABASE, "The database type {0} is not supported. Using default {1}"},
        {WRN_UNKNOWN_DATABASE_VERSION, "Unknown version {0} for database {1}. Using default {2}"},
		{STS_IMPORTING_DATABASE, "Processing Database {0} ..."},
		{STS_IMPORTING_SCHEMA, "Processing Schema {0} ..."},
        {ERR_DISTINCTTYPE_NO_DATATYPE, "Could not import data type for DistinctUserDefinedType {0}"},
        {ERR_DISTINCTTYPE_NO_REPRESENTATION, "Could not find predefinedRepresentation for DistinctUserDefinedType {0}"},
        {ERR_UNSUPPORTED_DATATYPE, "Unsupported datatype {0} of name {1}"},
        {ERR_COULD_NOT_CREATE_COLUMN_DATATYPE, "Could not create data type for column {0}. Using default."},
        {WRN_COLUMN_NO_DATATYPE, "Column {0} does not have data type. Using default."},
		{STS_IMPORTING_TABLES_VIEWS, "Processing Tables and Views of Schema {0} ..."},
		{STS_IMPORTING_ALIASES, "Processing Aliases..."},
		{STS_IMPORTING_INDICES, "Processing Indices..."},
		{STS_IMPORTING_FKS, "Processing Foreign Keys..."},
		{STS_IMPORTING_TRIGGERS, "Processing Triggers..."},
		{STS_IMPORTING_PROCEDURES, "Processing Procedures..."},
		{STS_IMPORTING_VIEW_DEPENDENCIES, "Processing Views Dependencies..."},
		{STS_IMPORTING_DIAGRAM, "Processing Diagram {0} ..."},
		{STS_IMPORTING_PACKAGE, "Processing Package {0} ..."},
		{ERR_EXCEPTION_OPENING_LDM_FILE, "An exception occured while opening Logical data model from file {0}"},
		{STS_PROCESSING_DOMAINS, "Processing Domains..."},
		{STS_PROCESSING_RELATIONSHIPS, "Processing Relationships..."},
		{STS_PROCESSING_GENERALIZATIONS, "Processing Generalizations..."},
		{STS_PROCESSING_DATATYPES, "Processing data types..."},
		{STS_LOADING_FILE, "Loading file {0}..."},
	});    

	/* (non-Javadoc)
	 * @see MITI.bridges.Bridge#getMessages()
	 */
	public ArrayList getMessages() { return messageArray.messages; }

	/* (non-Javadoc)
	 * @see MITI.bridges.javabridge.JavaImportBridge#run(java.util.ArrayList, MITI.bridges.BridgeMessages, MITI.util.Log)
	 */
	public MIRModel run(ArrayList options, BridgeMessages bridgeMessages, Log log) {
		// Binding the caller's log first makes every message the importers report through
		// bridgeMessages land in that same log.
		bridgeMessages.setLog(log);
		MIRModel model = null;
		try{
			// With no "File" option the path stays empty, matches neither extension, and ends in
			// ERR_UNKNOWN_FILE_EXTENSION being logged with an empty argument.
			String filePath = "";
			// Every option is scanned, so a later "File" option overwrites an earlier one; options
			// with any other name, such as the install directory from main, are not read here.
			for (int i=0; i < options.size(); i++)
			{
				OptionInfo opt = (OptionInfo)options.get(i);
				if (opt.getName().equals("File")) filePath = opt.getValue(); 
			}
			// Only the last path element is tested, after lowercasing, so "C:\\x\\Movies.DBM" goes
			// to the physical importer while a folder named "a.dbm" holding "m.ldm" goes to the
			// logical one.
			if(new File(filePath).getName().toLowerCase().endsWith(".dbm"))
			{
				PhysicalModelImport physicalModelImport = new PhysicalModelImport(bridgeMessages);
				model = physicalModelImport.importPhysicalModel(filePath);
			} 
			else if(new File(filePath).getName().toLowerCase().endsWith(".ldm"))
			{				
				LogicalModelImport logicalModelImport = new LogicalModelImport(bridgeMessages);
				model = logicalModelImport.importLogicalModel(filePath);
			}		
			else
			{
				// No importer runs on this branch, so model stays null and the check below returns
				// null.
				bridgeMessages.log(ERR_UNKNOWN_FILE_EXTENSION, filePath, (byte) 3);
			}
			// A null model from either importer is returned as is, without being passed to
			// validation.
			if(null == model) return null;
			// A model that fails validation at the VALID_DEBUG level is dropped and null is
			// returned, so callers never receive an invalid model.
			if(MIRValidation.validate(model, MIRValidation.VALID_DEBUG, log))
			{
				return model;				
			}
			else
			{
				return null;
			}
		}
		catch(MIRException me)
		{
			// MIRException is caught before the general Throwable handler because it is the more
			// specific type; both log the message and then one log entry per stack frame.
			log.addMessage(new Message("MIRException: " + me.getMessage(), (byte) 3, (byte) 1));
			StackTraceElement[] stack = me.getStackTrace();		
			for (int i=0; i<stack.length; i++)
			{
				StackTraceElement stackElement = stack[i];
				log.addMessage(new Message(stackElement.toString(), (byte) 3, (byte) 1));		
			}
			return null;		
		}
		catch(Throwable e)
		{
			// Catching Throwable also covers Errors, so run itself returns null here instead of
			// propagating; getMessage may be null, giving the text "Exception: null".
			log.addMessage(new Message("Exception: " + e.getMessage(), (byte) 3, (byte) 1));
			StackTraceElement[] stack = e.getStackTrace();		
			for (int i=0; i<stack.length; i++)
			{
				StackTraceElement stackElement = stack[i];
				log.addMessage(new Message(stackElement.toString(), (byte) 3, (byte) 1));		
			}
			return null;
		}
	}	

	/**
	* Simple Log for the main application. Overrides AbstractLog and writes the messages to the console 
	*/
    private static class MIMBLog extends AbstractLog 
    {
 		/**
 		 * Nothing in this class assigns logText, so getLogText returns null.
 		 */
 		private String logText;
        public MIMBLog() 
        { 
            // The base log gets null, and messages go to the console through the overrides below.
            super(null); 
        }

        public void addMessage(Message m)
        {
        	// decodeMessage gets a null throwable here, while addException passes the real one so
        	// it can appear in the printed text.
        	String msgText = decodeMessage(null, m);
        	System.out.println(msgText);
        }
        
        public void addException(Throwable t, Message m)
        {
        	String msgText = decodeMessage(t, m);
        	System.out.println(msgText);
        }

	    public String getLogText() {return logText;};
    }


	//--------------------------------------------------------------------
	// To run as an application, debug or save model in MIM format
	//--------------------------------------------------------------------
	private static String mimFilepath = "C:\\User\\MITI\\IBMDrivers\\Movies.mim";
	/**
	 * These defaults are used only when main is given the single argument "."; any other valid
	 * call replaces both.
	 */
	private static String dbmFilepath = "C:\\User\\MITI\\IBMDrivers\\Movies.dbm";
	private static final String OptionFile = "File";
	private static final String OptionInstallPath = "Rational Data Architect install directory";
	public static void main(String[] args) 
    {
		// With args {"."} the defaults are kept; with {"in.dbm", "out.mim"} both paths are
		// replaced; with any other count, such as {} or {"a", "b", "c"}, usage is printed and main
		// returns.
		if(1 != args.length || 0 != args[0].compareTo("."))
		{
			if(2 != args.length)
			{
				System.out.println("Converts from DBM to MIM formats.\n");
				System.out.println("MIRIbmRationalDataArchitectImport importFilePath.DBM exportFilePath.MIM ");
				return;
			}
			dbmFilepath = args[0];
			mimFilepath = args[1];
		}

		// Fill in the options
		ArrayList options = new ArrayList();
		// The "File" option is the one run looks up, so its value decides which importer runs; the
		// install directory option is built but run never reads it.
		OptionInfo opt = new OptionInfo();
		opt.setName(OptionFile);
		opt.setDefaultValue("");
		opt.setValue(dbmFilepath);
		options.add(opt);
		opt = new OptionInfo();
		opt.setName(OptionInstallPath);
		opt.setDefaultValue("");
		opt.setValue("D:\\Program Files\\IBM\\Rational\\RDA\\V6.1");
		options.add(opt);

		MIMBLog log = new MIMBLog();
		ObjectOutputStream objectOutputStream = null;
		try 
		{
			System.out.println("Importing from " + dbmFilepath + "...");
			MIRIbmRationalDataArchitectImport dbmImporter = new MIRIbmRationalDataArchitectImport();
			// The BridgeMessages object is built from getMessages so the ids logged during the
			// import resolve to the texts in messageArray.
			MIRModel model = dbmImporter.run(options, new BridgeMessages(6450, dbmImporter.getMessages()), log);
			// A failed import or validation gives no model, and nothing is written.
			if (null != model)
			{
				// The stream is opened only here, so a failed run never creates or truncates the
				// output file; writeObject serializes the whole model graph reachable from the
				// returned model.
				objectOutputStream = new MIROutStreamNoID(new FileOutputStream(mimFilepath));
				objectOutputStream.writeObject(model);
				System.out.println("Saved MIR model into " + mimFilepath);
			}
		}
		catch(Throwable t) {t.printStackTrace();System.out.println("Throwable: " + t.toString());}
		finally
		{
			// The stream is still null if there was no model or opening the output file failed.
			// Errors while closing are ignored, and "Done" is printed in every case.
			try { if (objectOutputStream != null) objectOutputStream.close(); } catch (IOException fioe) {}
		}
		// This line runs after success, after a caught failure and after a null model alike, so it
		// does not mean a file was written.
		System.out.println("Done");
	}	

}
