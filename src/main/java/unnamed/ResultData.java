package unnamed;

/** A result handed to a view callback to show. */
class ResultData {
}
