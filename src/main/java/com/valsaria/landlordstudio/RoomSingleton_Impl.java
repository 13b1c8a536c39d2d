/*
 * Implements the Room database declared by RoomSingleton over six tables: Product, Plan,
 * ProductFeature, Bank, BankAccount and BankTransaction. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates those tables at schema version 13, then hands it to
 * the configured SQLite helper factory. createInvalidationTracker registers the same six table
 * names so observers hear of writes to them, and clearAllTables empties all six in one
 * transaction. Each DAO accessor lazily builds one implementation bound to this database and
 * caches it in a volatile field, so all callers of an accessor share one instance.
 */
package com.valsaria.landlordstudio;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.BankAccountDao;
import dao.BankAccountDao_Impl;
import dao.BankDao;
import dao.BankDao_Impl;
import dao.BankTransactionDao;
import dao.BankTransactionDao_Impl;
import dao.PlanDao;
import dao.PlanDao_Impl;
import dao.ProductDao;
import dao.ProductDao_Impl;
import dao.ProductFeatureDao;
import dao.ProductFeatureDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the table list, schema checks, converter map and DAO instances that RoomSingleton
 * declares abstractly.
 */
public final class RoomSingleton_Impl extends RoomSingleton {
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed
    // when the database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so if any DELETE throws, endTransaction runs
      // without setTransactionSuccessful and every table keeps its rows.
      super.beginTransaction();
      // No foreign keys are declared (the validation sets below are empty), so the order of these
      // deletes has no constraint effect.
      _db.execSQL("DELETE FROM `Product`");
      _db.execSQL("DELETE FROM `Plan`");
      _db.execSQL("DELETE FROM `ProductFeature`");
      _db.execSQL("DELETE FROM `Bank`");
      _db.execSQL("DELETE FROM `BankAccount`");
      _db.execSQL("DELETE FROM `BankTransaction`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a DELETE throws; the
      // checkpoint and VACUUM then run whether or not the deletes committed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main database file; the cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction; here it runs only outside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps start empty and only the six named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names in createAllTables; a table left out here
    // would never notify observers of queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Product","Plan","ProductFeature","Bank","BankAccount","BankTransaction");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 13 is the schema version; RoomOpenHelper compares it with the version stored in the file to
    // decide between creating, migrating, or dropping and recreating when destructive fallback is
    // enabled and no migration path exists.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run right after dropAllTables, or against a file that already
        // has some of the tables, without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`productID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `tier` INTEGER NOT NULL)");
        // Plan.productID and ProductFeature.productID refer to products by value only; with no
        // FOREIGN KEY clause, SQLite neither cascades deletes nor rejects rows pointing at a
        // missing product.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Plan` (`planID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `currency` TEXT NOT NULL, `intervalCount` INTEGER NOT NULL, `unitsIncludedInMinimumPrice` INTEGER NOT NULL, `costPerUnitThereafter` INTEGER NOT NULL, `minimumPrice` INTEGER NOT NULL, `intervalUnit` TEXT NOT NULL, `productID` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductFeature` (`productFeatureID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `productID` INTEGER NOT NULL)");
        // Unlike the first three tables, Bank, BankAccount and BankTransaction declare keys
        // without AUTOINCREMENT; BankAccount and BankTransaction are keyed by TEXT IDs supplied on
        // insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bank` (`bankID` INTEGER NOT NULL, `guid` TEXT NOT NULL, `name` TEXT NOT NULL, `provider` TEXT NOT NULL, PRIMARY KEY(`bankID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BankAccount` (`accountID` TEXT NOT NULL, `balance` INTEGER NOT NULL, `mask` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `bankID` INTEGER NOT NULL, PRIMARY KEY(`accountID`))");
        // paymentReconciliationId is the only nullable column across the six entity tables, and
        // onValidateSchema mirrors this with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BankTransaction` (`transactionID` TEXT NOT NULL, `paymentReconciliationId` TEXT, `amount` INTEGER NOT NULL, `category` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `date` INTEGER NOT NULL, `desc` TEXT NOT NULL, `isPending` INTEGER NOT NULL, `isReconciled` INTEGER NOT NULL, `isIgnored` INTEGER NOT NULL, `reference` TEXT NOT NULL, `accountID` TEXT NOT NULL, PRIMARY KEY(`transactionID`))");
        // room_master_table holds one row keyed by id 42 that stores the identity hash; on later
        // opens RoomOpenHelper reads it back and compares it with the hashes passed to its
        // constructor, catching a schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites that row, so after creation the stored hash equals the
        // first hash argument given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9932dda836736a0d319aafe79852cc3f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped; when RoomOpenHelper recreates the tables afterwards,
        // createAllTables replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        _db.execSQL("DROP TABLE IF EXISTS `Plan`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductFeature`");
        _db.execSQL("DROP TABLE IF EXISTS `Bank`");
        _db.execSQL("DROP TABLE IF EXISTS `BankAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `BankTransaction`");
        // mCallbacks may be null when no callbacks were registered, hence the guard before telling
        // each callback about the destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, after createAllTables, on the first creation of the file, so registered
        // callbacks can act on empty tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in the base class first, the invalidation tracker is set up on
        // it next, and callbacks are told last, so they receive a database whose change tracking
        // is already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migration SQL runs, so migration statements do
        // not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no FTS tables or views are declared, so there are no triggers to
      // rebuild after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Each Column is built from name, SQL type, notNull, primary-key position, default value
        // and an origin flag; position 1 marks the single key column and 0 every other column.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(4);
        _columnsProduct.put("productID", new TableInfo.Column("productID", "INTEGER", true, 1, null, 1));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProduct.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsProduct.put("tier", new TableInfo.Column("tier", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysProduct = new HashSet(0);
        final HashSet _indicesProduct = new HashSet(0);
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        // TableInfo.read inspects the live table's columns, foreign keys and indices; equals fails
        // on any difference in column set, type affinity, nullability or key position.
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        // The first mismatching table returns a failed result whose message shows the expected and
        // found info, and RoomOpenHelper then throws IllegalStateException, so the tables after it
        // are not checked.
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(RoomDataLayer.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsPlan = new HashMap<String, TableInfo.Column>(9);
        _columnsPlan.put("planID", new TableInfo.Column("planID", "INTEGER", true, 1, null, 1));
        _columnsPlan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPlan.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsPlan.put("intervalCount", new TableInfo.Column("intervalCount", "INTEGER", true, 0, null, 1));
        _columnsPlan.put("unitsIncludedInMinimumPrice", new TableInfo.Column("unitsIncludedInMinimumPrice", "INTEGER", true, 0, null, 1));
        _columnsPlan.put("costPerUnitThereafter", new TableInfo.Column("costPerUnitThereafter", "INTEGER", true, 0, null, 1));
        _columnsPlan.put("minimumPrice", new TableInfo.Column("minimumPrice", "INTEGER", true, 0, null, 1));
        _columnsPlan.put("intervalUnit", new TableInfo.Column("intervalUnit", "TEXT", true, 0, null, 1));
        _columnsPlan.put("productID", new TableInfo.Column("productID", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPlan = new HashSet(0);
        final HashSet _indicesPlan = new HashSet(0);
        final TableInfo _infoPlan = new TableInfo("Plan", _columnsPlan, _foreignKeysPlan, _indicesPlan);
        final TableInfo _existingPlan = TableInfo.read(_db, "Plan");
        if (!_infoPlan.equals(_existingPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "Plan(RoomDataLayer.Entities.Plan).\n"
                  + " Expected:\n" + _infoPlan + "\n"
                  + " Found:\n" + _existingPlan);
        }
        final HashMap<String, TableInfo.Column> _columnsProductFeature = new HashMap<String, TableInfo.Column>(5);
        _columnsProductFeature.put("productFeatureID", new TableInfo.Column("productFeatureID", "INTEGER", true, 1, null, 1));
        _columnsProductFeature.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsProductFeature.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProductFeature.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsProductFeature.put("productID", new TableInfo.Column("productID", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysProductFeature = new HashSet(0);
        final HashSet _indicesProductFeature = new HashSet(0);
        final TableInfo _infoProductFeature = new TableInfo("ProductFeature", _columnsProductFeature, _foreignKeysProductFeature, _indicesProductFeature);
        final TableInfo _existingProductFeature = TableInfo.read(_db, "ProductFeature");
        if (!_infoProductFeature.equals(_existingProductFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductFeature(RoomDataLayer.ProductFeature).\n"
                  + " Expected:\n" + _infoProductFeature + "\n"
                  + " Found:\n" + _existingProductFeature);
        }
        final HashMap<String, TableInfo.Column> _columnsBank = new HashMap<String, TableInfo.Column>(4);
        _columnsBank.put("bankID", new TableInfo.Column("bankID", "INTEGER", true, 1, null, 1));
        _columnsBank.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, 1));
        _columnsBank.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBank.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBank = new HashSet(0);
        final HashSet _indicesBank = new HashSet(0);
        final TableInfo _infoBank = new TableInfo("Bank", _columnsBank, _foreignKeysBank, _indicesBank);
        final TableInfo _existingBank = TableInfo.read(_db, "Bank");
        if (!_infoBank.equals(_existingBank)) {
          return new RoomOpenHelper.ValidationResult(false, "Bank(RoomDataLayer.Entities.Bank).\n"
                  + " Expected:\n" + _infoBank + "\n"
                  + " Found:\n" + _existingBank);
        }
        final HashMap<String, TableInfo.Column> _columnsBankAccount = new HashMap<String, TableInfo.Column>(6);
        _columnsBankAccount.put("accountID", new TableInfo.Column("accountID", "TEXT", true, 1, null, 1));
        _columnsBankAccount.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, 1));
        _columnsBankAccount.put("mask", new TableInfo.Column("mask", "TEXT", true, 0, null, 1));
        _columnsBankAccount.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBankAccount.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsBankAccount.put("bankID", new TableInfo.Column("bankID", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysBankAccount = new HashSet(0);
        final HashSet _indicesBankAccount = new HashSet(0);
        final TableInfo _infoBankAccount = new TableInfo("BankAccount", _columnsBankAccount, _foreignKeysBankAccount, _indicesBankAccount);
        final TableInfo _existingBankAccount = TableInfo.read(_db, "BankAccount");
        if (!_infoBankAccount.equals(_existingBankAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "BankAccount(RoomDataLayer.Entities.BankAccount).\n"
                  + " Expected:\n" + _infoBankAccount + "\n"
                  + " Found:\n" + _existingBankAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsBankTransaction = new HashMap<String, TableInfo.Column>(12);
        _columnsBankTransaction.put("transactionID", new TableInfo.Column("transactionID", "TEXT", true, 1, null, 1));
        _columnsBankTransaction.put("paymentReconciliationId", new TableInfo.Column("paymentReconciliationId", "TEXT", false, 0, null, 1));
        _columnsBankTransaction.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsBankTransaction.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsBankTransaction.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, 1));
        _columnsBankTransaction.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsBankTransaction.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsBankTransaction.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, 1));
        _columnsBankTransaction.put("isReconciled", new TableInfo.Column("isReconciled", "INTEGER", true, 0, null, 1));
        _columnsBankTransaction.put("isIgnored", new TableInfo.Column("isIgnored", "INTEGER", true, 0, null, 1));
        _columnsBankTransaction.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, 1));
        _columnsBankTransaction.put("accountID", new TableInfo.Column("accountID", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBankTransaction = new HashSet(0);
        final HashSet _indicesBankTransaction = new HashSet(0);
        final TableInfo _infoBankTransaction = new TableInfo("BankTransaction", _columnsBankTransaction, _foreignKeysBankTransaction, _indicesBankTransaction);
        final TableInfo _existingBankTransaction = TableInfo.read(_db, "BankTransaction");
        if (!_infoBankTransaction.equals(_existingBankTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "BankTransaction(RoomDataLayer.Entities.BankTransaction).\n"
                  + " Expected:\n" + _infoBankTransaction + "\n"
                  + " Found:\n" + _existingBankTransaction);
        }
        // Reached only when all six tables match their expected TableInfo.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9932dda836736a0d319aafe79852cc3f", "a21522cca0c3b3aeebe3ce52f01d495d");
    // The helper opens the file named config.name; when that name is null, as for an in-memory
    // builder, SQLite opens a transient database instead.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto-migrations are declared, so an empty list is returned whatever specs are passed in.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // during initialisation that every required converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanDao.class, PlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductFeatureDao.class, ProductFeatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BankDao.class, BankDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BankAccountDao.class, BankAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BankTransactionDao.class, BankTransactionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Volatile so the unlocked null check in each accessor sees a fully constructed DAO published by
   * another thread.
   */
  private volatile ProductDao _productDao;
  private volatile PlanDao _planDao;
  private volatile ProductFeatureDao _productFeatureDao;
  private volatile BankDao _bankDao;
  private volatile BankAccountDao _bankAccountDao;
  private volatile BankTransactionDao _bankTransactionDao;

  @Override
  public ProductDao productDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking, and the
    // repeated null check inside the lock lets two threads racing past the first check build only
    // one instance.
    if (_productDao != null) return _productDao;
    synchronized (this) {
      if (_productDao == null) _productDao = new ProductDao_Impl(this);
      return _productDao;
    }
  }

  @Override
  public PlanDao pricingPlanDao() {
    // Same double-checked pattern, caching one PlanDao_Impl in _planDao.
    if (_planDao != null) return _planDao;
    synchronized (this) {
      if (_planDao == null) _planDao = new PlanDao_Impl(this);
      return _planDao;
    }
  }

  @Override
  public ProductFeatureDao productFeatureDao() {
    if (_productFeatureDao != null) return _productFeatureDao;
    synchronized (this) {
      if (_productFeatureDao == null) _productFeatureDao = new ProductFeatureDao_Impl(this);
      return _productFeatureDao;
    }
  }

  @Override
  public BankDao PlaidBankDAO() {
    // Same pattern; the first call builds the BankDao_Impl and every later call returns that
    // cached object.
    if (_bankDao != null) return _bankDao;
    synchronized (this) {
      if (_bankDao == null) _bankDao = new BankDao_Impl(this);
      return _bankDao;
    }
  }

  @Override
  public BankAccountDao PlaidBankAccountDAO() {
    if (_bankAccountDao != null) return _bankAccountDao;
    synchronized (this) {
      if (_bankAccountDao == null) _bankAccountDao = new BankAccountDao_Impl(this);
      return _bankAccountDao;
    }
  }

  @Override
  public BankTransactionDao bankTransactionDao() {
    // Same pattern as the other accessors, caching one BankTransactionDao_Impl for the Room
    // instance.
    if (_bankTransactionDao != null) return _bankTransactionDao;
    synchronized (this) {
      if (_bankTransactionDao == null) _bankTransactionDao = new BankTransactionDao_Impl(this);
      return _bankTransactionDao;
    }
  }
}
