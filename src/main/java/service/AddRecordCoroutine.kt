/*
 * Inserts one call record through the database's call record DAO, opened with the service's
 * application context; run suspends, so it needs a coroutine.
 */
package service

import com.zenlavik.fakecall.prankcall.fakecallerid.Database.Database
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshFakeCallService
import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord

class AddRecordCoroutine(
    private val service: AshFakeCallService,
    private val callLog: CallRecord
){
    suspend fun run() {
        Database.getInstance(service.applicationContext).callRecordDao().insert(callLog)
    }
}
