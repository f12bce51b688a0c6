package com.welrelio.callcrm.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The company server's endpoints. bearer is Prefs.bearer(). */
interface ApiService {
    @GET("api/note-templates")
    suspend fun noteTemplates(@Header("Authorization") bearer: String): Response<NoteTemplatesResponse>

    @POST("api/call-notes")
    suspend fun saveCallNote(
        @Header("Authorization") bearer: String,
        @Body body: CallNoteRequest
    ): Response<SimpleOkResponse>

    /** Looks up the recording of one call by its number, start time and duration. */
    @GET("api/recordings/find")
    suspend fun findRecording(
        @Header("Authorization") bearer: String,
        @Query("number") number: String,
        @Query("date_ms") dateMs: Long,
        @Query("duration_sec") durationSec: Int
    ): Response<FindRecordingResponse>

    /** The registered device's WhatsApp calls. */
    @GET("api/whatsapp-calls")
    suspend fun whatsappCalls(@Header("Authorization") bearer: String): Response<WhatsappCallsResponse>
}
