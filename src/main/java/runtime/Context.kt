package runtime

/** Context type that pipeline scopes are bound to; it has no members. */
interface Context
