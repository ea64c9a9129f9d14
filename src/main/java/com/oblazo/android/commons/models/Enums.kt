package com.oblazo.android.commons.models

enum class LogLevel(val level: Int) { DEBUG(1), INFO(2), WARNING(3), ERROR(4) }

enum class ExecutorType(val value: Int) {
    THREAD(1), ASYNC_RUNNABLE(2), ASYNC_BACKGROUND(3), ASYNC_EXECUTOR(4), EXECUTOR_RUNNABLE(5), EXECUTOR_THREAD(6)
}

enum class ObserverState { NONE, FOREGROUND, BACKGROUND }

enum class BackgroundRequestsState { NO_ASSIGN, ENABLED, DISABLED }

enum class Channel(val type: String?) { NONE(null), PUSH("push"), INAPP("inapp") }

enum class LayoutBasic(val value: Int?) { custom(1), basic_native(0) }

class KeyExchange(val securedKey: String, val securedData: String)
