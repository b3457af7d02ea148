package kim.jeonghyeon.annotation

/** Marks code meant for this library's own use. */
annotation class SimpleArchInternal
