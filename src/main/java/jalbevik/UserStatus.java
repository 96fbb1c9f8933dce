/*
 * Four user presence states; UNKNOWN comes first, so its ordinal is zero.
 */
package jalbevik;

enum UserStatus {
	UNKNOWN, ONLINE, IDLE, AWAY;
}
