package com.dortevik.revelocksdklib.utils.app

import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Gerenciamento de coroutines com pool de threads próprio, rastreamento de tasks,
 * timeout de espera e encerramento.
 */
@Injectable
class TaskScheduler @Inject constructor() {
    /**
     * Trata exceções de corrotinas (ignoradas)
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Tamanho da ThreadPool
     */
    private val poolSize = 8

    /**
     * Cria uma ThreadPool para não utilizar a interna
     */
    private val limitedThreadPool = Executors.newFixedThreadPool(poolSize)

    /**
     * Converte pool em coroutines
     */
    private val dispatcher = limitedThreadPool.asCoroutineDispatcher()

    /**
     * Scope das coroutines rastreadas
     */
    private var scope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)

    /**
     * Lista de coroutines
     */
    private var jobs = mutableListOf<Job>()

    /**
     * Flag se scheduler está em execução ou shutdown
     */
    private var running = true

    /**
     * Dispatcher de thread única para as tasks com Lock global
     */
    private val singleDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Lança uma task gerenciada com Lock global
     *
     * @param block Ação a ser realizada dentro da Coroutine
     */
    fun launchTask(block: suspend () -> Unit) {
        // Each call builds a new scope on the single-thread dispatcher, so these tasks run one at
        // a time on that thread and are neither kept in jobs nor cancelled by cancelAll.
        CoroutineScope(singleDispatcher).launch {
            // The lock is the shared companion ReentrantLock, so the block also excludes any other
            // code holding it on other threads.
            lock.lock()
            try {
                block()
            } finally {
                lock.unlock()
            }
        }
    }

    /**
     * Lança task rastreada pelo scheduler, apenas enquanto estiver em execução
     *
     * @param block Ação a ser realizada dentro da Coroutine
     */
    fun launchTracked(block: suspend () -> Unit) {
        // After stopAccepting the call returns at once and the block never runs.
        if (!running) return
        // SupervisorJob keeps one failing task from cancelling the others, and the empty handler
        // swallows its exception.
        val job = scope.launch { block() }
        jobs.add(job)
    }

    /**
     * Aguarda lista de coroutines com tempo máximo em ms para aguardar e encerrá-las
     *
     * @param timeoutMs Tempo em millis para aguardar as threads
     */
    suspend fun awaitJobsWithTimeout(timeoutMs: Long): Boolean {
        // Null means the timeout passed before every job finished.
        val waitAll = withTimeoutOrNull(timeoutMs) {
            jobs.joinAll()
            true
        }

        if (waitAll == null) {
            // Unfinished jobs are cancelled here but not joined.
            jobs.forEach { it.cancel() }
        }

        // Cleared in both outcomes, so a later call waits only on tasks launched after this one.
        jobs.clear()
        return waitAll == true
    }

    /**
     * Deixa de aceitar novas tasks rastreadas
     */
    fun stopAccepting() {
        running = false
    }

    /**
     * Cancela todas as task de uma vez
     */
    fun cancelAll() {
        // Once the scope's job is cancelled, later launchTracked calls start already cancelled.
        scope.cancel()
    }

    companion object {
        /**
         * Lock global
         */
        @JvmStatic
        val lock = ReentrantLock()
    }
}
