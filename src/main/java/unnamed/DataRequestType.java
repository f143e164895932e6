/*
 * Selects which fetch HomeDataAsyncTask performs and which activity method receives the result.
 */
package unnamed;

public enum DataRequestType
{
    LECTURE_INFOMATION_REQUEST,
    LOGO_DOWNLOAD_REQUEST,
    NEW_DATA_REQUEST;
}
