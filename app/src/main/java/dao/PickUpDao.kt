package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.symelix.code.data.SmsState

/**
 * Access to the sms_state table; one row per sms id.
 */
@Dao
interface PickUpDao {
    @Query("SELECT * FROM sms_state WHERE smsId = :smsId LIMIT 1")
    fun query(smsId: String): SmsState?

    @Insert
    fun insert(state: SmsState)

    /**
     * Matches rows by primary key, so a state with no stored row is not written.
     */
    @Update
    fun update(state: SmsState)
}
