package app.pipeline.stage

class StageAdapterK : BaseFragment {
    /**
     * Always returns null, whatever stage and scope are passed.
     */
    override fun process(stage: DoneCountKeysKt<Any?>, scope: Visitor.Node.Scope?): Any? {
        return null
    }
}
