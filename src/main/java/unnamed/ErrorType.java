package unnamed;

/** The kind of error a view callback shows. */
enum ErrorType {
}
