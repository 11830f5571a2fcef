/*
 * Manages a SQLite file named "currency" that createDatabase copies from the app's assets when no
 * such file exists yet. The file holds a news watchlist (a company name plus an "EXCHANGE:SYMBOL"
 * key), a portofolio table, a world_currency table and NASDAQ and NYSE company lists. onCreate
 * adds no tables, so without that copy getReadableDatabase would leave an empty file, and reads of
 * world_currency or the company lists would find no such table. Each watchlist add and delete
 * method builds its key the same way, so a row added by one is removed by its matching delete.
 * Portfolio rows are capped on insert, repriced by code or symbol, and pruned when key fields are
 * blank.
 */
package com.daldatix.livestockmarket.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.daldatix.livestockmarket.currency.CurrencyModel;
import com.daldatix.livestockmarket.model.AsxStock;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the same file by DATABASE_NAME through SQLiteOpenHelper, and also through a separate
 * handle in myDataBase.
 */
public class DataBaseCureency extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 5;

	/**
	 * url is the primary key, so a second insert of the same "EXCHANGE:SYMBOL" is rejected;
	 * SQLiteDatabase.insert then returns -1 instead of throwing.
	 */
	String createNewsTableSql = "CREATE TABLE IF NOT EXISTS news("
			+"Indicename TEXT,"
			+"url TEXT PRIMARY KEY)";


	// Database Name
	private static final String DATABASE_NAME = "currency";

	// Contacts table name
	private static final String TABLE_CONTACTS = "news";

	// Contacts Table Columns names
	private static final String KEY_INDICES_NAME = "Indicename";
	/**
	 * Holds the composite key, e.g. "NASDAQ:" + code, which getAllContacts splits back apart.
	 */
	private static final String KEY_URL = "url";
	/**
	 * Set by openDatabase and getdatafromTable, and closed by closeDataBase.
	 */
	private SQLiteDatabase myDataBase;

	/**
	 * Directory of the database file, with a trailing "/" so DATABASE_PATH + DATABASE_NAME is the
	 * full file path.
	 */
	public final String DATABASE_PATH;



	public static final String TABLE_PORTFOLIO = "portofolio";
	/**
	 * Column order matters, because getStcoksPortfolio reads by index: 0 is _id, 1 compnay, up to
	 * 11 exg.
	 */
	private static final String CREATE_PORTFOLIO = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_PORTFOLIO
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, compnay TEXT , symbol TEXT , bsecode TEXT, trade_type TEXT, unit TEXT, purchase_date TEXT, purchase_price TEXT, curr_price TEXT, per_change TEXT, sign TEXT, exg TEXT"
			+ ");";

	/**
	 * Used to open the asset copy and to show the portfolio-limit Toast.
	 */
	private final Context context;

	public DataBaseCureency(Context contexts) {
		super(contexts, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = contexts;
		DATABASE_PATH = contexts.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// IF NOT EXISTS lets these run whether or not the copied file already has the tables.
		db.execSQL(createNewsTableSql);
		db.execSQL(CREATE_PORTFOLIO);

		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so every upgrade
		// empties saved portfolio and watchlist rows.
		if (oldVersion<newVersion) {
			db.execSQL("delete from portofolio");
			db.execSQL("delete from news");

		}
	}

	/**
	 * Returns column 1 of the last row in table data whose fieldone matches, or null if none
	 * matches or the read fails.
	 */
	public String checker(String fieldone) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM data where fieldone = ?";
		String filedtwo = null;
		// String.valueOf on a null String gives the text "null", so a null argument searches for
		// that literal.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(fieldone)});

		try {
			if (cursor.moveToFirst()) {
				do {
					filedtwo = cursor.getString(1);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {

		} finally {
			cursor.close();
		}

		return filedtwo;
	}

	/**
	 * Sets Unit for rows whose CurrencyCode equals code; CurrencyCode is rewritten with the same
	 * value, so it does not change.
	 */
	public void updateContactcc(String code, String currencyname) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		String where = "CurrencyCode = ?";
		values.put("Unit", currencyname);
		values.put("CurrencyCode", code);

		db.update("world_currency", values, where,
				new String[]{String.valueOf(code)});
		db.close(); // Closing database connection
	}

	/**
	 * Because url is the primary key, the count is 0 or 1; callers pass the full key, e.g.
	 * "NYSE:IBM".
	 */
	public int checkerInDb(String url) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT url FROM news where url = ?", new String[]{url});

		int num = cursor.getCount();
		cursor.close();
		return num;
	}

	// Adding new contact
	public boolean addContact(StockModel contact) {
		// The key is getExg() + ":" + getSymbol(), e.g. "NYSE" and "IBM" give "NYSE:IBM". True is
		// returned even when insert rejected a duplicate.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_INDICES_NAME, contact.getCompany()); // Company name
		values.put(KEY_URL, contact.getExg()+":"+contact.getSymbol());

		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		return true;
	}

	/**
	 * AMEX entries are stored under the "NYSEMKT:" prefix; deleteContactAMEX builds the same
	 * prefix.
	 */
	public boolean addContactAMEX(AsxStock contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_INDICES_NAME, contact.getCompany());
		values.put(KEY_URL, "NYSEMKT:"+contact.getCode());

		db.insert(TABLE_CONTACTS, null, values);
		return true;
	}

	public boolean addContactNASDAQ(AsxStock contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_INDICES_NAME, contact.getCompany());
		values.put(KEY_URL, "NASDAQ:"+contact.getCode());

		db.insert(TABLE_CONTACTS, null, values);
		return true;
	}


	public boolean addContactNYSE(AsxStock stockModel) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_INDICES_NAME, stockModel.getCompany());
		values.put(KEY_URL, "NYSE:"+stockModel.getCode());
		db.insert(TABLE_CONTACTS, null, values);
		return true;
	}

	public void addStocksPortfolio(PortofolioGetSet portofolioGetSet) {
        try{
		SQLiteDatabase db = this.getWritableDatabase();
		String countQuery = "SELECT * FROM " + TABLE_PORTFOLIO;
		Cursor cursor = db.rawQuery(countQuery, null);
		int cnt = cursor.getCount();
		// cnt is the number of existing rows, so an insert is still allowed at exactly 100 rows
		// (giving 101); the Toast appears only once 101 or more exist.
		if (cnt <=100) {

		ContentValues values = new ContentValues();
		values.put("compnay", portofolioGetSet.getCOMPANY());
		values.put("symbol", portofolioGetSet.getSYMBOL());
		values.put("bsecode", portofolioGetSet.getBSECODE());
		values.put("trade_type", portofolioGetSet.getTRAD_TYPE());
		values.put("unit", portofolioGetSet.getUNITS());
		values.put("purchase_date", portofolioGetSet.getPUR_DATE());
		values.put("purchase_price", portofolioGetSet.getPUR_PRICE());
		values.put("curr_price", portofolioGetSet.getCURRPRICE());
		values.put("per_change", portofolioGetSet.getPERCHANGE());
		values.put("sign", portofolioGetSet.getSIGN());
		values.put("exg", portofolioGetSet.getEXG());

		// Inserting Row
		db.insert(TABLE_PORTFOLIO, null, values);
		// The connection is closed only after an insert, not on the limit branch.
		db.close(); // Closing database connection
		}else {
			Toast.makeText(context,"Couldn't be added more than 100 stocks to watchlist. Kindly contact to administrator.",Toast.LENGTH_SHORT).show();
		}    } catch (SQLiteException sql){

        }
		
	}

	// Getting All Indices
	public List<StockModel> getAllContacts() {
		// Column 1 is split on ":", so "NASDAQ:AAPL" gives exg "NASDAQ" and symbol "AAPL". A key
		// with no colon makes separated[1] throw, and a symbol containing ":" keeps only its first
		// part.
		List<StockModel> contactList = new ArrayList<StockModel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {

				do {
					// Adding contact to list
					StockModel n  = new StockModel();
					n.setCompany(cursor.getString(0));
					String data = cursor.getString(1);
					// stored as "EXCHANGE:SYMBOL"
					String[] separated = data.split(":");
					String exg = separated[0];
					String symbol = separated[1];
					n.setExg(exg);
					n.setSymbol(symbol);
					contactList.add(n);
				} while (cursor.moveToNext());
			}

		// return contact list
		return contactList;
	}

	/**
	 * Columns 0, 1 and 6 of the asset table become code, company and industry; other columns are
	 * ignored.
	 */
	public List<AsxStock> getAllNASDAQ() {
		List<AsxStock> contactList = new ArrayList<AsxStock>();

		String selectQuery = "SELECT  * FROM nasdaq_companylist";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {

			do {
				AsxStock n = new AsxStock();
				n.setCode(cursor.getString(0));
				n.setCompany(cursor.getString(1));
				n.setIndustry(cursor.getString(6));
				contactList.add(n);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}
	public List<AsxStock> getAllNYSE() {
		List<AsxStock> contactList = new ArrayList<AsxStock>();

		String selectQuery = "SELECT  * FROM nyse_companylist";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {

			do {
				AsxStock n = new AsxStock();
				n.setCode(cursor.getString(0));
				n.setCompany(cursor.getString(1));
				n.setIndustry(cursor.getString(6));
				contactList.add(n);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}

	// Getting contacts Count
	public int getContactsCount() {
		// Counts by fetching every row of news.
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count;
		count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

	// Deleting single contact
	public int deleteContact(StockModel contact) {
		// Matches the key format written by addContact, so it returns the number of rows removed,
		// 0 or 1.
		SQLiteDatabase db = this.getWritableDatabase();
		int DeleteIndice = db.delete(TABLE_CONTACTS, KEY_URL + " = ?",  new String[]{String.valueOf(contact.getExg()+":"+contact.getSymbol())});
		db.close();
		return DeleteIndice;
	}

	public int deleteContactAMEX(AsxStock contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		int DeleteIndice = db.delete(TABLE_CONTACTS, KEY_URL + " = ?",  new String[]{String.valueOf("NYSEMKT:"+contact.getCode())});
		db.close();
		return DeleteIndice;
	}

	public int deleteContactNASDAQ(AsxStock contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		int DeleteIndice = db.delete(TABLE_CONTACTS, KEY_URL + " = ?",  new String[]{String.valueOf("NASDAQ:"+contact.getCode())});
		db.close();
		return DeleteIndice;
	}

	public int deleteContactNYSE(AsxStock contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		int DeleteIndice = db.delete(TABLE_CONTACTS, KEY_URL + " = ?",  new String[]{String.valueOf("NYSE:"+contact.getCode())});
		db.close();
		return DeleteIndice;
	}

	// Delete Database
	public boolean deleteDatabase(){
		// Deletes only the file, returning false when it did not exist or could not be removed.
		boolean result = false;
		try{
			File f = new File(DATABASE_PATH + DATABASE_NAME);
			if(f.exists()){
				result = f.delete();
			}
		}catch(SQLiteException ex){

		}
		return result;
	}


	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application
	 * 
	 */
	private boolean checkDataBase() {
		// Only tests that the file exists, not its contents or version.
		boolean checkDB = false;
		try {
			File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
			checkDB = dbFile.exists();
		} catch (SQLiteException e) {
		}
		return checkDB;
	}

	/**
	 * Copy the database from the assets folder of your application to the just
	 * created empty database in the system folder, from where it can be
	 * accessed and handled. This is done by transferring bytestream.
	 * 
	 */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		OutputStream myOutput = new FileOutputStream(DATABASE_PATH
				+ DATABASE_NAME);
		// Reads the asset of the same name as the database and overwrites the target file; read
		// returns -1 at end of stream, which ends the loop.
		InputStream myInput = context.getAssets().open(DATABASE_NAME);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();

	}

	/**
	 * Opens a second read-write handle on the copied file, separate from the helper's own
	 * connection; closeDataBase closes both.
	 */
	public void openDatabase() {
		String myPath = DATABASE_PATH + DATABASE_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public synchronized void closeDataBase() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	public void createDatabase() throws IOException {
		// If the file exists nothing is copied, even if it came from an earlier version.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
			AppUtil.logger("DB Exists","db exists");
		}
		if (!dbExist) {
			// By calling this method and empty database will be created into the default system path
			// of your application so we are gonna be able to overwrite that database with our database.
			this.getReadableDatabase();
			try {
				this.close();
				copyDataBase();
			} catch (IOException e) {
				// Any copy failure is rethrown as an Error, not an IOException.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Long.parseLong accepts a leading sign, so "-5" is true, while "", null and values beyond the
	 * long range are false.
	 */
	private boolean onlyContainsNumbers(String text) {
		try {
			Long.parseLong(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}


	public void updatePortfolioList(PortofolioGetSet contact) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("curr_price", contact.getCURRPRICE());
			// A purely numeric symbol such as "500325" is matched on bsecode; otherwise symbol is
			// matched case-insensitively. Only curr_price changes, on every matching row.
			if (onlyContainsNumbers(contact.getSYMBOL())) {
				db.update(TABLE_PORTFOLIO, values,
						"bsecode=?", new String[]{String.valueOf(contact.getBSECODE())});
			} else {
				db.update(TABLE_PORTFOLIO, values,
						"symbol=? COLLATE NOCASE", new String[]{String.valueOf(contact.getSYMBOL())});
			}
		}catch (Exception e){
		}

	}


	/**
	 * Overwrites price, units and date of the single row with this _id; failures are ignored.
	 */
	public void updatePortfolioUnits(int id,String PUR_PRICE,String Units,String PUR_DATE) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("purchase_price", PUR_PRICE);
		values.put("unit", Units);
		values.put("purchase_date", PUR_DATE);
		try {
			db.update(TABLE_PORTFOLIO, values, "_id = ?",
				new String[] { String.valueOf(id) });
		}catch (Exception e){
		}
	}

	public void deletePortfolio(int id) {
        SQLiteDatabase db = null;
        try{
		db = this.getWritableDatabase();
        }catch (SQLiteException sql){

        }try{
        // Removes the row with this _id; SQLite errors here are ignored.
        db.delete(TABLE_PORTFOLIO, "_id=?",
				new String[] { String.valueOf(id) });
        db.close();}catch (SQLiteException e){}
	}

	public List<PortofolioGetSet> getStcoksPortfolio() {
		List<PortofolioGetSet> portfolioList = new ArrayList<PortofolioGetSet>();
		PortofolioGetSet contact = null;
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PORTFOLIO, null);

			if (cursor.moveToFirst()) {
				do {
					contact = new PortofolioGetSet();
					// _id is read as text and parsed back to int. Columns 9 and 10 (per_change,
					// sign) are not read into the model.
					contact.setId(Integer.parseInt(cursor.getString(0)));
					contact.setCOMPANY(cursor.getString(1));
					contact.setSYMBOL(cursor.getString(2));
					contact.setBSECODE(cursor.getString(3));
					contact.setTRAD_TYPE(cursor.getString(4));
					contact.setUNITS(cursor.getString(5));
					contact.setPUR_DATE(cursor.getString(6));
					contact.setPUR_PRICE(cursor.getString(7));
					contact.setCURRPRICE(cursor.getString(8));
					contact.setEXG(cursor.getString(11));

					portfolioList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			db.close();
		}catch (Exception e){
			// On any exception the rows already added are still returned.
			Log.i("error",""+e);
		}
		return portfolioList;
	}

	public void deleteNullPortfolio() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes a row if any of curr_price, purchase_price or unit is NULL or blank after trim,
		// e.g. a unit of "  ".
		db.execSQL("DELETE FROM "+TABLE_PORTFOLIO+" WHERE "+ "curr_price IS NULL OR trim(curr_price) = " + "'' OR "+
				"purchase_price IS NULL OR trim(purchase_price) = " + "'' OR "+
				"unit IS NULL OR trim(unit) = " + "''");
	}

	//Currency
	public ArrayList<CurrencyModel> getdatafromTable() {

		AppUtil.logger("ggggggggggggggggg/////","hhhhhhhhhhhhhhhhhh1");
		ArrayList<CurrencyModel> countrycodelist = new ArrayList<>();
		Cursor cr = null;
		// Maps world_currency columns 0 to 4 into each CurrencyModel. Errors are ignored, so a
		// failed read returns the rows collected so far.
		String DatabaseTable = "world_currency";

		try
		{
			// Stores the helper's writable connection in myDataBase, so a later closeDataBase
			// closes it.
			myDataBase = this.getWritableDatabase();
			cr = myDataBase.rawQuery("Select * from " + DatabaseTable, null);

			if (cr.moveToFirst()) {
				do {
					CurrencyModel modal = new CurrencyModel();

					modal.setCountryCode(cr.getString(0));
					modal.setCountryName(cr.getString(1));
					modal.setCurrency_code(cr.getString(2));
					modal.setCurrencyName(cr.getString(3));
					modal.setInr_unit(cr.getString(4));

					AppUtil.logger("county code","c_code= "+cr.getString(1)+"Unit = "+cr.getString(4));
					countrycodelist.add(modal);

				} while (cr.moveToNext());
			}


		} catch (Exception e) {
		}

		finally {
			// The cursor is closed even when reading fails, but the database stays open.
			if (cr != null)
				cr.close();
		}

		return countrycodelist;

	}
}
