package runtime.callback

/** Scope handed to typed fragments and visitors, bound to a context of type T; it has no members. */
interface Scope<T>
