package extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** The flow, made ready to be collected: its work runs off the main thread. */
fun <T> Flow<T>.prepare(): Flow<T> = flowOn(Dispatchers.IO)

/** Collects each item in order through [action]. */
suspend fun <T> Flow<T>.collectEach(action: suspend (T) -> Unit) = collect { action(it) }
