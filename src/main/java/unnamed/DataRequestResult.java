/*
 * Two-valued outcome that HomeDataAsyncTask passes from its background fetch to the activity.
 */
package unnamed;

public enum DataRequestResult
{
    FAILED,
    SUCCESS;
}
