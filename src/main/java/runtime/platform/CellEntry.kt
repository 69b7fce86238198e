package runtime.platform

/** Cell entry held by the ChildHolder fragments; it has no members. */
interface CellEntry {
  /** Payload of a cell entry, the type of ChildHolder*.child. */
  interface Payload
}
