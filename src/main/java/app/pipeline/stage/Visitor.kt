package app.pipeline.stage

/** Namespace for the untyped stage declarations, imported by those files under the older names. */
interface Visitor {
    /** Untyped stage, imported as BaseFragment by the ComposedStage files (non-null scope). */
    interface Stage {
        fun process(stage: DoneCountKeysKt<Any?>, scope: Node.Scope): Any?
    }

    /** Untyped stage, imported as BaseFragment by the StageAdapter files (nullable scope). */
    interface NullableScopeStage {
        fun process(stage: DoneCountKeysKt<Any?>, scope: Node.Scope?): Any?
    }

    /** Untyped sink, imported as DoneCountKeysKt by the SinkAdapter files. */
    interface Sink<T> {
        fun emit(value: T, scope: Node.Scope?): Any?
    }

    /** Namespace for cell types. */
    interface Cell {
        /** Namespace for the kinds of cell entry that a ComposedStage can hold. */
        interface CellEntry {
            /** Slot entry. */
            interface Slot

            /** Link entry. */
            interface Link

            /** Pair entry. */
            interface Pair

            /** Marker entry. */
            interface Marker
        }
    }

    /** Namespace for node types. */
    interface Node {
        /** Scope passed to untyped stages and sinks. */
        interface Scope
    }
}
