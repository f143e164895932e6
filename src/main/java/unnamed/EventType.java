/*
 * Event kinds: four lifecycle stages, crash, install, custom and predefined.
 */
package unnamed;

enum EventType {
	START,
	RESUME,
	PAUSE,
	STOP,
	CRASH,
	INSTALL,
	CUSTOM,
	PREDEFINED;
}
