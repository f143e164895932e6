package unnamed;

/** Base of the view callbacks, such as HomeViewCallback. */
interface BaseCallback {
}
