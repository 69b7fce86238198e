/*
 * Contract: dispatch passes T values to a DoneCountKeysKt visitor that accepts T or any supertype.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

interface BaseFragment<T> {
  fun dispatch(visitor: DoneCountKeysKt<in T>, scope: Scope<in Context>): Any?
}
