package epr.selectiontool.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import epr.selectiontool.components.Filter_layout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Wraps a prebuilt SQLite file shipped as a zipped asset. All query methods use myDataBase, so
 * openDataBase must run before any of them.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	public static final String COLUMN_ApplicationName = "ApplicationName";
	public static final String COLUMN_ApplicationInfo = "ApplicationInfo";
	public static final String COLUMN_PictureName = "PictureName";
	private static String DB_NAME = "epr_database.db";
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	private String DB_PATH = "/data/data/";
	private HashMap<String, String> translations = new HashMap<String, String>();
	private HashMap<String, String> certif = new HashMap<String, String>();
	public static final String TABLE_MainConfig = "TBLMAINCONFIG";
	private String[] mainConfigColumns = new String[] { COLUMN_ApplicationName, COLUMN_ApplicationInfo,
			COLUMN_PictureName };

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		// Version 1 with empty onCreate and onUpgrade. The schema comes entirely from the copied
		// file, never from this helper.
		super(context, DB_NAME, null, 1);// 1 is the database version
		myContext = context;
		// Taken from the context's database path so that checkDataBase, unzipdatabase and
		// openDataBase all address the file that SQLiteOpenHelper creates under the same name.
		this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// The copy happens only when no openable file exists. An existing file is kept as it is,
		// so a changed asset is not picked up.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			// Any failure while unpacking is rethrown as an unchecked Error, so callers see no
			// IOException from this step.
			try {
				unzipdatabase();
			} catch (Exception e) {
				System.err.println(e);
				throw new Error("Error copying database");
			}
		}
		// Filled on every call, whether or not a copy happened. getDocNameID returns null for
		// every name until createDataBase has run.
		certif.put("CCC_Certificate__CccCertificate_", "d1");
		certif.put("Declaration_of_Conformity___CE__DecConCe_", "d2");
		certif.put("Environmental_Information__EnvInf_", "d3");
		certif.put("GOST_Certificate__GostCertificate_", "d4");
		certif.put("RoHS_Information__RoHSInformation_", "d5");
		certif.put("RMRS_Certificate__RmrsCertificate_", "d6");
		certif.put("GL_Certificate__GlCertificate_", "d7");
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening read-only is only a probe. A SQLiteException means the file is absent or
			// unreadable, and is reported as false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

			// Database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB == null ? false : true;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * The asset named DB_NAME is read as a zip archive. Every entry is written, in sequence, into
	 * the one database file.
	 */
	private void unzipdatabase() throws Exception {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		ZipInputStream zis = new ZipInputStream(myInput);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		try {
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				byte[] buffer = new byte[1024];
				int count;

				// read returns -1 at the end of the current entry, and getNextEntry then moves to
				// the next one.
				while ((count = zis.read(buffer)) != -1) {
					myOutput.write(buffer, 0, count);
				}
			}
		} finally {
			// we must always close the output file
			myOutput.flush();
			myOutput.close();
			myInput.close();
			zis.close();
		}
	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opened read-write because createView drops and creates viewWorking.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		// Closes the handle from openDataBase as well as any handle held by SQLiteOpenHelper, such
		// as the one opened by getReadableDatabase.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Rows are added without clearing the map. Loading a second language overwrites matching ids
	 * and keeps all the others.
	 */
	public void loadTranslations(String codeLang) {
		String sQuery = "Select Idindex,Valtrad from TBLINDEXTRAD where (codeLang=?);";
		Cursor c = myDataBase.rawQuery(sQuery, new String[] { String.valueOf(codeLang) });
		while (c.moveToNext()) {
			translations.put(c.getString(0), c.getString(1));
		}
		c.close();
	}

	/**
	 * Returns null for an id that no loaded language provides.
	 */
	public String getTranslation(String id) {
		return translations.get(id);
	}

	public ArrayList<String> getTablesList() {

		ArrayList<String> dirArray = new ArrayList<String>();
		Cursor c = myDataBase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

		while (c.moveToNext()) {
			String s = c.getString(0);
			// android_metadata is the table Android adds to databases it opens; it is not
			// application data.
			if (!s.equals("android_metadata")) {
				dirArray.add(s);
			}

		}
		c.close();
		return dirArray;
	}

	/**
	 * Errors are printed and swallowed. The caller gets the items read before the failure,
	 * possibly an empty list.
	 */
	public List<rangeItem> getAllItemsLevel(String levelId) {

		List<rangeItem> items = new ArrayList<rangeItem>();
		try {
			Cursor cursor = myDataBase
					.rawQuery(
							"select keyLevel,item,title,detail,pictureName,tableDataName,minSol from TBLSelectionTool where keyLevel = ?",
							new String[] { levelId });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				rangeItem currentItem = cursorToItem(cursor);
				items.add(currentItem);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception err) {
			System.err.println(err);
		}
		return items;
	}

	/**
	 * Used for product selection list creation
	 * 
	 * @param tableDataName
	 * @param fieldNames
	 * @param criteria
	 * @return The data
	 */
	public Cursor getDataSelection(String tableDataName, Vector<FieldDesc> fieldNames, Vector<Filter_layout> criteria) {
		Cursor cursor = null;

		try {
			// Ordercode is always the last column. With fields A and B the query starts "Select
			// A,B,Ordercode from". Returns null if building or running the query fails.
			StringBuilder sQuery = new StringBuilder();
			sQuery.append("Select ");
			int l_I;
			for (l_I = 0; l_I < fieldNames.size(); l_I++) {
				sQuery.append(fieldNames.get(l_I).getAttributeName());
				sQuery.append(",");
			}
			sQuery.append("Ordercode from ");
			sQuery.append(tableDataName);
			// A null or empty criteria list gives an unfiltered query. Otherwise each criterion's
			// getSqlString is joined with " and ".
			if (criteria != null && criteria.size() > 0) {
				sQuery.append(" where ");
				for (l_I = 0; l_I < criteria.size(); l_I++) {
					FieldDesc currentField = criteria.get(l_I).getField_desc();
					sQuery.append(currentField.getSqlString());
					if (l_I < criteria.size() - 1)
						sQuery.append(" and ");
				}
			}
			cursor = myDataBase.rawQuery(sQuery.toString(), null);
		} catch (Exception e) {
		}

		return cursor;
	}

	/**
	 * Used for product item detail list creation
	 * 
	 * @param tableDataName
	 * @param fieldNames
	 * @param productID
	 * @return The data
	 */
	public Cursor getProductID_Data(String tableDataName, Vector<FieldDesc> fieldNames, String productID) {
		// Same column layout as getDataSelection, with productID bound as the only argument.
		// Returns null on failure.
		Cursor cursor = null;

		try {
			StringBuilder sQuery = new StringBuilder();
			sQuery.append("Select ");
			for (int l_I = 0; l_I < fieldNames.size(); l_I++) {
				sQuery.append(fieldNames.get(l_I).getAttributeName());
				sQuery.append(",");
			}
			sQuery.append("Ordercode from ");
			sQuery.append(tableDataName);
			sQuery.append(" where Ordercode = ?");
			cursor = myDataBase.rawQuery(sQuery.toString(), new String[] { productID });
		} catch (Exception e) {
		}

		return cursor;
	}

	public Vector<FieldDesc> getToolFields(String appID) {

		Vector<FieldDesc> res = new Vector<FieldDesc>();
		try {
			// Only fields of Type 1 are read, ordered by ord. Translations are looked up in the
			// loaded map, so loadTranslations must run first. ValuesOrder is a semicolon list
			// whose tokens become the field's values in that order.
			Cursor cursor = myDataBase.rawQuery(
					"select AttributeName,Type,ord,TranslationID,ValuesOrder from TBLToolFields where appID = ? and Type = ? Order by ord",
					new String[] { appID, "1" });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FieldDesc field = new FieldDesc();
				field.setAttributeName(cursor.getString(0));
				field.setType(cursor.getInt(1));
				field.setOrder(cursor.getInt(2));
				field.setTranslation(getTranslation(cursor.getString(3)));
				String[] list = cursor.getString(4).split(";");
				for (String token : list) {
					field.addValue(token, getTranslation(token));
				}
				res.addElement(field);

				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception err) {
			System.err.println(err);
		}
		return res;
	}

	 
	
	 	/**
	     * 
	     * General information of a product
	     */
	    
	    public Cursor getGeneralInfo (String productID) {
	        
	        // Callers read columns by the indexes noted on each line, so keep them in step when
	        // editing the select list.
	        String sQuery= "Select general_info.Product_ID, " //0
	        			  +"general_info.Product_Class," //1
	                      +"general_info.Product_Picture," //2
	                      +"general_info.Ext_Product_Type," //3
	                      +"general_info.EAN," //4
	                      +"general_info.Product_Dimension," //5
	                      +"general_info.Product_Connecting_Diagram " //6
	                      +"from general_info where general_info.Product_ID= ?";
	        return myDataBase.rawQuery(sQuery,new String[] {productID});
	    }
	    
	    
	    /**
	     * 
	     * Translated text of a product for a language and translation id
	     */
	    
	    public Cursor getDescription (String productID, String codeLang, String IDTrad) {
	        
	        String sQuery= "Select TBLTRANSLATION.value " //0
	                      +"from TBLTRANSLATION where Product_ID= ? and CodeLang=? and IDTrad=?";
	        return myDataBase.rawQuery(sQuery,new String[] {productID, codeLang, IDTrad});
	    }
	    
	    /**
	     * 
	     * Documents of a product with their links
	     */
	    
	    public Cursor getDocuments (String productID) {
	        
	        // The outer join keeps documents that have no TBLDocuments row; their Link is null.
	        String sQuery= "Select A.Doc_Type, A.Doc_ID, B.Link " //
	                      +"from tblproductsdoc A LEFT OUTER JOIN TBLDocuments B on A.Doc_ID=B.Doc_ID where A.Product_ID=?";
	        return myDataBase.rawQuery(sQuery,new String[] {productID});
	    }
	    
	    /**
	     * Returns null for names not in the certif map.
	     */
	    public String getDocNameID(String value){
	    	return certif.get(value);
	    }

	/**
	 * When detail (column 3) is present it becomes the main title, and title (column 2) becomes
	 * the message. Otherwise title is the main title and the message is null.
	 */
	private rangeItem cursorToItem(Cursor cursor) {
		rangeItem ci = new rangeItem();
		ci.setLevelId(cursor.getInt(0));
		ci.setToolId(cursor.getInt(1));
		String mt;
		String detail;
		if (cursor.getString(3) != null) {
			mt = cursor.getString(3);
			detail = cursor.getString(2);
		} else {
			detail = null;
			mt = cursor.getString(2);
		}
		ci.setMainTitle(mt);
		ci.setMessage(detail);
		ci.setImageFileName(cursor.getString(4));
		ci.setTableDataName(cursor.getString(5));
		ci.setMinSol(cursor.getInt(6));
		return ci;
	}
	

	/**
	 * Product_ID is cut at fixed positions: part 1 is chars 1-4, part 2 chars 5-7, part 3 chars
	 * 8-10, part 4 chars 11-15. For parts 2, 3 and 4, input must be the leading 4, 7 or 10
	 * characters, i.e. the earlier parts joined. The result is distinct and sorted.
	 */
	public String[] getOrderCodeList(int partNum, String input) {
		String sQuery = null;
		String[] args = null;
		switch (partNum) {
		case 1:
			sQuery = "Select substr(general_info.Product_ID,1,4) as Product_ID_FP "
					+ "from general_info group by Product_ID_FP order by Product_ID_FP";
			break;
		case 2:
			sQuery = "Select substr(general_info.Product_ID,5,3) as Product_ID_SP "
					+ "from general_info where (substr(general_info.Product_ID,1,4)=?"
					+ ") group by Product_ID_SP order by Product_ID_SP";
			args = new String[] { String.valueOf(input) };
			break;
		case 3:
			sQuery = "Select substr(general_info.Product_ID,8,3) as Product_ID_TP "
					+ "from general_info where (substr(general_info.Product_ID,1,7)=?"
					+ ") group by Product_ID_TP order by Product_ID_TP";
			args = new String[] { String.valueOf(input) };
			break;
		case 4:
			sQuery = "Select substr(general_info.Product_ID,11,5) as Product_ID_LP "
					+ "from general_info where (substr(general_info.Product_ID,1,10)=?"
					+ ") group by Product_ID_LP order by Product_ID_LP";
			args = new String[] { String.valueOf(input) };
			break;
		default:
			break;
		}
		Cursor cursor = myDataBase.rawQuery(sQuery, args);
		Vector<String> res = new Vector<String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			res.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return res.toArray(new String[res.size()]);
	}

	/**
	 * Starting empty makes the first createView call build the table.
	 */
	private String currentViewID = "";

	/**
	 * currentViewID is set before building, so a failed build is not retried for the same appID. A
	 * change of dataTableName or codeLang alone keeps the old table.
	 */
	public void createView(String appID, String dataTableName, String codeLang) {
		// Build the working table holding the translated values of the tool fields,
		// rebuilt only when the application changes
		if (!currentViewID.equals(appID)) {
			currentViewID = appID;
			StringBuilder subQuery = new StringBuilder();
			StringBuilder subQuerySELECT = new StringBuilder();
			StringBuilder subQueryFROM = new StringBuilder();
			StringBuilder subQueryWHERE = new StringBuilder();
			try {
				// Without this drop, CREATE TABLE IF NOT EXISTS below would keep the previous
				// application's table.
				String sQuery = "DROP TABLE IF EXISTS viewWorking";
				myDataBase.execSQL(sQuery);

				Cursor cursor = myDataBase.rawQuery("select AttributeName from TBLToolFields where appID = ?",
						new String[] { appID });
				cursor.moveToFirst();
				// Each field gets its own alias tbltrad1, tbltrad2, and so on. Fields A and B on
				// table T give "SELECT tbltrad1.Valtrad AS A, tbltrad2.Valtrad AS B, T.Ordercode
				// from tblIndexTrad AS tbltrad1, tblIndexTrad AS tbltrad2, T where" followed by
				// one condition per alias.
				int IndexTable = 1;
				while (!cursor.isAfterLast()) {
					String currentField = cursor.getString(0);
					// Separators go before every field except the first.
					if (IndexTable > 1) {
						subQuerySELECT.append(",");
						subQueryFROM.append(",");
						subQueryWHERE.append(" AND");
					}
					String tabletradAlias = "tbltrad" + IndexTable++;
					subQuerySELECT.append(" " + tabletradAlias + ".Valtrad AS " + currentField);
					subQueryFROM.append(" tblIndexTrad AS " + tabletradAlias);
					subQueryWHERE.append(" (" + "[" + dataTableName + "]" + ".[" + currentField + "]" + "=" + "["
							+ tabletradAlias + "]" + ".[" + "IdIndex" + "]" + ") AND (([" + tabletradAlias + "]"
							+ ".[" + "CodeLang" + "]" + ") LIKE '" + codeLang + "')");
					cursor.moveToNext();
				}
				cursor.close();

				subQuerySELECT.append(", " + dataTableName + ".Ordercode from");
				subQueryFROM.append(", " + dataTableName + " where");
				subQueryWHERE.append(";");

				subQuery.append("SELECT");
				subQuery.append(subQuerySELECT.toString());
				subQuery.append(subQueryFROM.toString());
				subQuery.append(subQueryWHERE.toString());

				sQuery = "CREATE TABLE IF NOT EXISTS viewWorking AS " + subQuery.toString();

				myDataBase.execSQL(sQuery);
			} catch (Exception err) {
				System.err.println(err);
			}
		}
	}

}
