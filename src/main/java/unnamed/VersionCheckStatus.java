/*
 * Check outcomes: up to date, update needed or essential, and several failure kinds.
 */
package unnamed;

public enum VersionCheckStatus {
	UPDATED,
	NEED_UPDATE,
	NEED_ESSENTIAL_UPDATE,
	NETWORK_ERROR,
	PARSING_ERROR,
	SERVER_RETURN_ERROR,
	INVAILD_USER,
	FAILED;
}
