/*
 * Implements the payment DAO over a Room database. The constructor builds an insert adapter that
 * writes the id and completion time, savePaymentInfo runs that adapter inside a transaction, and
 * loadPaymentInfo binds the id up front and reads the row back when subscribed. Both methods
 * return lazy Rx types, so no database work happens until subscription. The DateTime field crosses
 * the database boundary as a long through the shared converter, in both directions.
 */
package app.dao;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.time.DateTimeConverter;

import dk.zalroza.rema1000.model.job.JobPaymentInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentInfoDaoImpl extends PaymentInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<JobPaymentInfo> __insertionAdapterOfJobPaymentInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeletePaymentInfo;

    private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

    public PaymentInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJobPaymentInfo = new EntityInsertionAdapter<JobPaymentInfo>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a save that conflicts with an existing row on a key
                // overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `JobPaymentInfo` (`id`,`paymentCompletedAt`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, JobPaymentInfo value) {
                stmt.bindLong(1, value.getId());
                // The time is stored as a long produced by the converter, and loadPaymentInfo
                // reverses this with toDateTime.
                stmt.bindLong(2, __dateTimeConverter.toMillis(value.getPaymentCompletedAt()));
            }
        };
        this.__preparedStmtOfDeletePaymentInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM JobPaymentInfo WHERE id = ?";
                return _query;
            }
        };
    }

    public static List getConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable savePaymentInfo(final JobPaymentInfo paymentInfo) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The insert commits only if setTransactionSuccessful is reached. If insert
                // throws, endTransaction in the finally block rolls the insert back and the error
                // reaches the subscriber.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfJobPaymentInfo.insert(paymentInfo);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<JobPaymentInfo> loadPaymentInfo(final int jobId) {
        final String _sql = "SELECT * FROM JobPaymentInfo WHERE id = ?";
        // The query is taken from Room's statement pool and bound now, at call time, while
        // execution waits for subscription. finalize below returns it to the pool.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        sqlQuery.bindLong(_argIndex, jobId);
        return Maybe.fromCallable(new Callable<JobPaymentInfo>() {
            @Override
            public JobPaymentInfo call() {
                final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
                try {
                    // Each column lookup throws if the result lacks that column, before any row is
                    // read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPaymentCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentCompletedAt");
                    final JobPaymentInfo _result;
                    // Only the first row is used. If there is no row, null is returned, which
                    // makes the Maybe complete empty rather than emit.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final DateTime _tmpPaymentCompletedAt;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfPaymentCompletedAt);
                        _tmpPaymentCompletedAt = __dateTimeConverter.toDateTime(_tmp);
                        _result = new JobPaymentInfo(_tmpId,_tmpPaymentCompletedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is released even when reading or
                    // conversion throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                sqlQuery.release();
            }
        });
    }

    // Returns an empty list; the date conversion is handled by the converter instance held in a
    // field.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
