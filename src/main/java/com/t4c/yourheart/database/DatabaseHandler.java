/*
 * Wraps one writable SQLite database holding five tables: doctors, blood pressure readings, sugar
 * readings, drugs, and foods with their nutrient amounts. The public constants give table names,
 * column names and the create statements that SQLHelper.onCreate runs when the file is first made.
 * A caller builds the handler, calls open before any insert, query, update or delete, and calls
 * close when done; until open runs, the database field is null. Insert methods pack their
 * arguments into ContentValues, query methods hand back live cursors the caller must close, and
 * delete and update methods match rows by the _id key.
 */
package com.t4c.yourheart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseHandler {
	
// Start SQL commands:

	private SQLiteDatabase database;
	/**
	 * Owns the database file; open asks it for the connection and close releases it, so calling
	 * open again after close gives a working connection once more.
	 */
	private SQLHelper sqlHelper;

	public static final String TABLE_DOCTORS = "doctors";
	public static final String TABLE_PRESSURE = "pressure";
	public static final String TABLE_SUGAR = "sugar";
	public static final String TABLE_DRUGS = "drugs";
	public static final String TABLE_NUTRITION = "nutrition";

	/**
	 * Every table uses this key as an autoincrement integer, so ids only grow; that is why the
	 * DESC orderings below list the newest rows first.
	 */
	public static final String COLUMN_ID = "_id";

	/* Doctors table columns */
	public static final String COLUMN_DOCTOR_NAME = "name";
	public static final String COLUMN_DOCTOR_SPECIALITY = "speciality";
	public static final String COLUMN_DOCTOR_ADDRESS = "address";
	public static final String COLUMN_DOCTOR_NUMBER = "number";
	public static final String COLUMN_DOCTOR_CLINIC_DATES = "clinicDates";
	public static final String COLUMN_DOCTOR_CLINIC_REGION = "clinicRegion";

	/* Pressure table columns */
	public static final String COLUMN_PRESSURE_MEASUREMENT_HIGH = "pressureMeasurementHigh";
	public static final String COLUMN_PRESSURE_MEASUREMENT_LOW = "pressureMeasurementLow";
	/**
	 * Shared by the pressure and sugar tables, as is the date column below, so both create
	 * statements and both insert methods use the same names.
	 */
	public static final String COLUMN_NOTES = "notes";
	public static final String COLUMN_DATE = "date";

	/* Sugar table columns */
	public static final String COLUMN_SUGAR_MEASUREMENT = "sugarMeasurement";
	public static final String COLUMN_STATUS = "status";

	/* Drugs table columns */
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_NUMBER_OF_DOSES = "numOfDoses";
	public static final String COLUMN_DATE_OF_ADDITION = "dateOfAddition";
	/**
	 * The column is named dateOfFirstDose in the database, and raw SQL must use that string rather
	 * than the constant's name.
	 */
	public static final String COLUMN_TIME_OF_FIRST_DOSE = "dateOfFirstDose";

	/* Nutrition table columns */
	public static final String COLUMN_NUTRITIONAL_ELEMENT = "type";
	public static final String COLUMN_FIXED_QUANTITY = "quantity";
	public static final String COLUMN_FIXED_FOLATE_QUANTITY = "folateQuantity";
	public static final String COLUMN_FIXED_CALCIUM_QUANTITY = "calciumQuantity";
	public static final String COLUMN_FIXED_VITAMINE_D_QUANTITY = "vitamineDQuantity";
	public static final String COLUMN_FIXED_PROTINES_QUANTITY = "protinesQuantity";
	public static final String COLUMN_FIXED_IRON_QUANTITY = "ironQuantity";
	public static final String COLUMN_INPUT_QUANTITY = "input";
	public static final String COLUMN_INPUT_TYPE = "inputType";
	public static final String COLUMN_UNIT = "unit";

	/**
	 * Every text column here is not null, so an insert with any null argument is rejected.
	 */
	public static final String CREATE_TABLE_DOCTORS = "create table " + TABLE_DOCTORS + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_DOCTOR_NAME + " text not null, "
			+ COLUMN_DOCTOR_SPECIALITY + " text not null, " + COLUMN_DOCTOR_NUMBER + " text not null, "
			+ COLUMN_DOCTOR_ADDRESS + " text not null, " + COLUMN_DOCTOR_CLINIC_DATES + " text not null, "
			+ COLUMN_DOCTOR_CLINIC_REGION + " text not null" + ");";

	/**
	 * Readings are doubles and the date is stored as a long, so callers pass a numeric timestamp
	 * rather than text.
	 */
	public static final String CREATE_TABLE_PRESSURE_MEASUREMENTS = "create table " + TABLE_PRESSURE + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PRESSURE_MEASUREMENT_HIGH + " double not null, "
			+ COLUMN_PRESSURE_MEASUREMENT_LOW + " double not null, " + COLUMN_NOTES + " text not null, " + COLUMN_DATE
			+ " long" + ");";

	public static final String CREATE_TABLE_SUGAR_MEASUREMENTS = "create table " + TABLE_SUGAR + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_SUGAR_MEASUREMENT + " double not null, " + COLUMN_NOTES
			+ " text not null, " + COLUMN_STATUS + " text not null, " + COLUMN_DATE + " long" + ");";

	/**
	 * Only the name is required; the dose count and both times may be left empty.
	 */
	public static final String CREATE_TABLE_DRUGS = "create table " + TABLE_DRUGS + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME + " text not null, " + COLUMN_NUMBER_OF_DOSES
			+ " integer, " + COLUMN_DATE_OF_ADDITION + " long, " + COLUMN_TIME_OF_FIRST_DOSE + " long" + ");";

	/**
	 * Every nutrient column is not null, so insertFood must be given all of them, including zeros
	 * for absent nutrients.
	 */
	public static final String CREATE_TABLE_NUTRITION = "create table " + TABLE_NUTRITION + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NAME + " text not null, " + COLUMN_FIXED_QUANTITY
			+ " double not null, " + COLUMN_FIXED_FOLATE_QUANTITY + " double not null, " + COLUMN_FIXED_CALCIUM_QUANTITY
			+ " double not null, " + COLUMN_FIXED_VITAMINE_D_QUANTITY + " double not null, "
			+ COLUMN_FIXED_PROTINES_QUANTITY + " double not null, " + COLUMN_FIXED_IRON_QUANTITY + " double not null, "
			+ COLUMN_INPUT_QUANTITY + " double not null, " + COLUMN_INPUT_TYPE + " text not null, " + COLUMN_UNIT
			+ " text not null" + ");";

	// End SQL commands:

	public DatabaseHandler(Context context) {
		sqlHelper = new SQLHelper(context);
	}

	public void open() throws SQLException {
		// On first use this creates the file and runs SQLHelper.onCreate to make all five tables;
		// it throws if the file cannot be opened for writing.
		database = sqlHelper.getWritableDatabase();
	}

	public void close() {
		sqlHelper.close();
	}

	public long insertDoctor(String name, String speciality, String address, String number, String clinicDates,
			String clinicRegion) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_DOCTOR_NAME, name);
		contentValues.put(COLUMN_DOCTOR_SPECIALITY, speciality);
		contentValues.put(COLUMN_DOCTOR_ADDRESS, address);
		contentValues.put(COLUMN_DOCTOR_NUMBER, number);
		contentValues.put(COLUMN_DOCTOR_CLINIC_DATES, clinicDates);
		contentValues.put(COLUMN_DOCTOR_CLINIC_REGION, clinicRegion);
		// insert returns the new _id, or -1 when the row is rejected, for example when a not null
		// column got null.
		return database.insert(TABLE_DOCTORS, null, contentValues);
	}

	public long insertPressureMeasurement(double pressureMeasurementHigh, double pressureMeasurementLow, String notes,
			long date) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_PRESSURE_MEASUREMENT_HIGH, pressureMeasurementHigh);
		contentValues.put(COLUMN_PRESSURE_MEASUREMENT_LOW, pressureMeasurementLow);
		contentValues.put(COLUMN_NOTES, notes);
		contentValues.put(COLUMN_DATE, date);
		// Returns the new _id, or -1 if notes was null and the not null rule rejected the row.
		return database.insert(TABLE_PRESSURE, null, contentValues);
	}

	public long insertSugarMeasurement(double sugarMeasurement, String notes, String status, long date) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_SUGAR_MEASUREMENT, sugarMeasurement);
		contentValues.put(COLUMN_NOTES, notes);
		contentValues.put(COLUMN_STATUS, status);
		contentValues.put(COLUMN_DATE, date);
		// Same contract as insertPressureMeasurement; both notes and status must be non-null.
		return database.insert(TABLE_SUGAR, null, contentValues);
	}

	public long insertDrug(String name, int numOfDoses, long dateOfAddition, long dateOfFirstDose) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_NAME, name);
		contentValues.put(COLUMN_NUMBER_OF_DOSES, numOfDoses);
		contentValues.put(COLUMN_DATE_OF_ADDITION, dateOfAddition);
		contentValues.put(COLUMN_TIME_OF_FIRST_DOSE, dateOfFirstDose);
		// Returns the new _id, or -1 if the name was null.
		return database.insert(TABLE_DRUGS, null, contentValues);
	}

	public long insertFood(String name, double quantity, double folateQuantity, double calciumQuantity,
			double vitamineDQuantity, double protinesQuantity, double ironQuantity, double inputQuantity,
			String inputType, String unit) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_NAME, name);
		contentValues.put(COLUMN_FIXED_QUANTITY, quantity);
		contentValues.put(COLUMN_FIXED_FOLATE_QUANTITY, folateQuantity);
		contentValues.put(COLUMN_FIXED_CALCIUM_QUANTITY, calciumQuantity);
		contentValues.put(COLUMN_FIXED_VITAMINE_D_QUANTITY, vitamineDQuantity);
		contentValues.put(COLUMN_FIXED_PROTINES_QUANTITY, protinesQuantity);
		contentValues.put(COLUMN_FIXED_IRON_QUANTITY, ironQuantity);
		contentValues.put(COLUMN_INPUT_QUANTITY, inputQuantity);
		contentValues.put(COLUMN_INPUT_TYPE, inputType);
		contentValues.put(COLUMN_UNIT, unit);
		// Returns the new _id, or -1 on a rejected row.
		return database.insert(TABLE_NUTRITION, null, contentValues);
	}

	public Cursor getDoctors() {
		String[] columns = { COLUMN_ID, COLUMN_DOCTOR_NAME, COLUMN_DOCTOR_SPECIALITY, COLUMN_DOCTOR_NUMBER,
				COLUMN_DOCTOR_ADDRESS, COLUMN_DOCTOR_CLINIC_DATES, COLUMN_DOCTOR_CLINIC_REGION };
		// No filter and no order, so rows come back in whatever order SQLite scans them.
		return database.query(TABLE_DOCTORS, columns, null, null, null, null, null, null);
	}

	public Cursor getDoctorsByCity(String clinicRegion) {
		String[] columns = { COLUMN_ID, COLUMN_DOCTOR_NAME, COLUMN_DOCTOR_SPECIALITY, COLUMN_DOCTOR_NUMBER,
				COLUMN_DOCTOR_ADDRESS, COLUMN_DOCTOR_CLINIC_DATES, COLUMN_DOCTOR_CLINIC_REGION };
		// The region is bound as an argument, so only rows whose clinicRegion equals it exactly
		// are returned; under SQLite's default comparison, that match is case-sensitive.
		return database.query(TABLE_DOCTORS, columns, COLUMN_DOCTOR_CLINIC_REGION + "=?",
				new String[] { clinicRegion }, null, null, null, null);
	}

	public Cursor getPressureMeasurements() {
		String[] columns = { COLUMN_ID, COLUMN_PRESSURE_MEASUREMENT_HIGH, COLUMN_PRESSURE_MEASUREMENT_LOW,
				COLUMN_NOTES, COLUMN_DATE };
		// Newest first: with autoincrement ids, row 12 is listed before row 11.
		return database.query(TABLE_PRESSURE, columns, null, null, null, null, COLUMN_ID + " DESC", null);
	}

	public Cursor getSugarMeasurements() {
		String[] columns = { COLUMN_ID, COLUMN_SUGAR_MEASUREMENT, COLUMN_NOTES, COLUMN_STATUS, COLUMN_DATE };
		// Newest sugar readings first, by the same id ordering.
		return database.query(TABLE_SUGAR, columns, null, null, null, null, COLUMN_ID + " DESC", null);
	}

	public Cursor getDrugs() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_NUMBER_OF_DOSES, COLUMN_DATE_OF_ADDITION,
				COLUMN_TIME_OF_FIRST_DOSE };
		// Most recently added drugs first.
		return database.query(TABLE_DRUGS, columns, null, null, null, null, COLUMN_ID + " DESC", null);
	}

	public Cursor getAllFood() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_UNIT, COLUMN_INPUT_TYPE };
		// Unlike the other food queries, this projection puts unit before inputType, at positions
		// 9 and 10, so callers reading by index must use this order; getColumnIndex avoids the
		// difference.
		return database.query(TABLE_NUTRITION, columns, null, null, null, null, null);
	}

	public Cursor getSpecificFood(String name) {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_INPUT_TYPE, COLUMN_UNIT };
		// Exact match on the food name; a name with no row gives an empty cursor.
		return database
				.query(TABLE_NUTRITION, columns, COLUMN_NAME + "=?", new String[] { name }, null, null, null, null);
	}

	public Cursor getFoodFolate() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_INPUT_TYPE, COLUMN_UNIT };
		// The bound string 0 is compared with a REAL column, so SQLite turns it into the number 0;
		// only foods with some folate remain, and a row holding 0.0 is left out.
		return database.query(TABLE_NUTRITION, columns, COLUMN_FIXED_FOLATE_QUANTITY + "!=?",
				new String[] { "0" }, null, null, null, null);
	}

	public Cursor getFoodVitamineD() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_INPUT_TYPE, COLUMN_UNIT };
		// Same nonzero filter as getFoodFolate, applied to the vitamin D column.
		return database.query(TABLE_NUTRITION, columns, COLUMN_FIXED_VITAMINE_D_QUANTITY + "!=?",
				new String[] { "0" }, null, null, null, null);
	}

	public Cursor getFoodCalcium() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_INPUT_TYPE, COLUMN_UNIT };
		// Same nonzero filter, applied to the calcium column.
		return database.query(TABLE_NUTRITION, columns, COLUMN_FIXED_CALCIUM_QUANTITY + "!=?", new String[] { "0" },
				null, null, null, null);
	}

	public Cursor getFoodProtine() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_INPUT_TYPE, COLUMN_UNIT };
		// Same nonzero filter, applied to the protein column.
		return database.query(TABLE_NUTRITION, columns, COLUMN_FIXED_PROTINES_QUANTITY + "!=?",
				new String[] { "0" }, null, null, null, null);
	}

	public Cursor getFoodIron() {
		String[] columns = { COLUMN_ID, COLUMN_NAME, COLUMN_FIXED_QUANTITY, COLUMN_FIXED_FOLATE_QUANTITY,
				COLUMN_FIXED_CALCIUM_QUANTITY, COLUMN_FIXED_VITAMINE_D_QUANTITY, COLUMN_FIXED_PROTINES_QUANTITY,
				COLUMN_FIXED_IRON_QUANTITY, COLUMN_INPUT_QUANTITY, COLUMN_INPUT_TYPE, COLUMN_UNIT };
		// Same nonzero filter, applied to the iron column.
		return database.query(TABLE_NUTRITION, columns, COLUMN_FIXED_IRON_QUANTITY + "!=?", new String[] { "0" }, null,
				null, null, null);
	}

	public int deleteDrug(int id) {
		// Returns how many rows were removed: 1 for an existing id, 0 when none matches.
		return database.delete(TABLE_DRUGS, COLUMN_ID + "=" + id, null);
	}

	public int deleteSugarMeasurement(int id) {
		// Returns 1 when a sugar reading with this id existed, otherwise 0.
		return database.delete(TABLE_SUGAR, COLUMN_ID + "=" + id, null);
	}

	public int deletePressureMeasurement(int id) {
		// Returns 1 when a pressure reading with this id existed, otherwise 0.
		return database.delete(TABLE_PRESSURE, COLUMN_ID + "=" + id, null);
	}

	/**
	 * dateOfAddition is left as stored; the row count from update is returned widened to long, and
	 * is 0 when no drug has the id.
	 */
	public long updateMedicine(int id, String name, int nDoses, long firstDose) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_NUMBER_OF_DOSES, nDoses);
		cv.put(COLUMN_TIME_OF_FIRST_DOSE, firstDose);
		return database.update(TABLE_DRUGS, cv, COLUMN_ID + "=?", new String[] { String.valueOf(id) });
	}

// Method to return the name of the drug with the given id

	public String getSpecificDrugFromMedicines(int id) {

		// Since _id is the key, at most one row can match, and the limit caps the result at one
		// row in any case.
		String selectQuery = "SELECT " + COLUMN_NAME + " from "
				+ TABLE_DRUGS + " where " + COLUMN_ID + " = " + id + " order by " + COLUMN_ID + " DESC limit 1";

		// Returned unchanged when no drug has this id, so a missing id gives this default rather
		// than null.
		String drugName = "";

		Cursor cursor = database.rawQuery(selectQuery, null);

		// moveToFirst is false for an empty result, which keeps getString from reading a row that
		// is not there.
		if (cursor != null && cursor.moveToFirst()) {
			drugName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
		}
		if (cursor != null) {
			cursor.close();
		}
		// Logs the name found, or the empty default, under the tag LAST ID.
		Log.d("LAST ID ", drugName);

		return drugName;
	}
	    
	/**
	 * TABLE is pasted into the SQL text, so it must be one of the TABLE_ constants above.
	 */
	public boolean isEmpty(String TABLE) {
	    String count = "SELECT COUNT(*) FROM " + TABLE;
	    Cursor mcursor = database.rawQuery(count, null);
	    // COUNT(*) yields one row even on an empty table, so moving to it succeeds and column 0
	    // holds the count.
	    mcursor.moveToFirst();
	    int icount = mcursor.getInt(0);
	    mcursor.close();
	    // True only for zero rows; a drugs table holding 3 rows gives false.
	    if(icount==0)
	        return true;
	    else
	    	return false;
	    }

}
