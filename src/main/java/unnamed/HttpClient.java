/*
 * Sends form parameters to one stored URL by GET or POST and returns the reply stream, which
 * readBytes or readString then drains into memory and closes. fetch chooses the method: GET goes
 * through openStream with the query appended, POST goes through postRequest with the query as the
 * body. Errors are mostly turned into a null stream instead of an exception. A GET briefly
 * replaces the url field, so concurrent fetch calls on one instance share and change that field.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

public class HttpClient {
	private int connectTimeout;
	private int readTimeout;
	private final Charset charset;
	private URL url;

	public HttpClient(String serverUrl, Charset charset) throws MalformedURLException {
		// Both timeouts default to 5000 ms; only the POST path applies them to its connection.
		connectTimeout = 5000;
		readTimeout = 5000;
		this.url = new URL(serverUrl);
		this.charset = charset;
	}

	// Pairs with an empty key or value are skipped
	public static String buildQueryString(List<Pair<String, String>> params) throws UnsupportedEncodingException {
		String queryString = null;
		// A null or empty list gives null rather than "", while a list whose pairs are all skipped
		// gives "". Example: ("a","1"), ("b",""), ("c d","x") becomes "a=1&c+d=x".
		if (params != null && params.size() >= 1) {
			StringBuilder queryBuilder = new StringBuilder();
			int i = 0;

			for (Iterator iterator = params.iterator(); iterator.hasNext();) {
				Pair param = (Pair) iterator.next();
				String key = (String) param.first;
				String value = (String) param.second;
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					// i counts pairs already written, so "&" appears only between kept pairs and
					// never at the start.
					if (i != 0) {
						queryBuilder.append("&");
					}

					// Keys and values are percent-encoded with the platform default charset,
					// separately from the charset field that decodes replies and encodes POST
					// bodies.
					queryBuilder.append(URLEncoder.encode(key, Charset.defaultCharset().displayName()));
					queryBuilder.append("=");
					queryBuilder.append(URLEncoder.encode(value, Charset.defaultCharset().displayName()));
					++i;
				}
			}

			queryString = queryBuilder.toString();
		}

		return queryString;
	}

	public static String buildQueryPart(List<Pair<String, String>> params) throws UnsupportedEncodingException {
		String queryString = buildQueryString(params);
		// Both null and "" turn into "", so a GET with no usable pairs requests the bare URL.
		return TextUtils.isEmpty(queryString) ? "" : "?" + queryString;
	}

	public String readString(InputStream inputStream) throws IOException {
		// Decodes with the charset given to the constructor; a null stream makes readBytes return
		// null, which the String constructor rejects.
		return new String(this.readBytes(inputStream), this.charset.name());
	}

	public byte[] readBytes(InputStream inputStream) throws IOException {
		byte[] results = null;
		// A null stream gives null; an empty stream gives an empty array.
		if (inputStream != null) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Reads in 2048-byte chunks until read returns -1.
			byte[] buffer = new byte[2048];

			try {
				while (true) {
					int nread;
					if ((nread = inputStream.read(buffer)) == -1) {
						results = outputStream.toByteArray();
						break;
					}

					outputStream.write(buffer, 0, nread);
				}
			} catch (NullPointerException e) {
				return results;
			} finally {
				// The finally block closes the input stream in every case, so callers cannot reuse
				// it afterwards.
				outputStream.flush();
				outputStream.close();
				inputStream.close();
			}
		}

		return results;
	}

	// Returns null when the connection fails
	public InputStream openStream() {
		InputStream inputStream = null;

		try {
			URLConnection connection = this.url.openConnection();
			inputStream = connection.getInputStream();
		} catch (IOException e) {
		}

		return inputStream;
	}

	// GET appends the query to the stored URL for this request only; POST sends it as a form body
	public InputStream fetch(List<Pair<String, String>> params, boolean isPostMethod) {
		InputStream inputStream = null;
		if (!isPostMethod) {
			try {
				String fullUrl = this.url.toExternalForm() + buildQueryPart(params);
				URL baseUrl = this.url;
				// The field is swapped only for openStream and then restored; if building the URL
				// throws, the assignment never happens and the field is unchanged.
				this.url = new URL(fullUrl);
				inputStream = this.openStream();
				this.url = baseUrl;
			} catch (UnsupportedEncodingException | MalformedURLException e) {
			}
		} else {
			inputStream = this.postRequest(params);
		}

		return inputStream;
	}

	private InputStream postRequest(List<Pair<String, String>> params) {
		InputStream inputStream = null;
		// Null or empty params return null without connecting, so a POST needs at least one pair.
		if (params != null && params.size() >= 1) {
			URLConnection connection = null;
			try {
				connection = this.url.openConnection();

				connection.setConnectTimeout(this.connectTimeout);
				connection.setReadTimeout(this.readTimeout);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				((HttpURLConnection) connection).setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream outputStream = connection.getOutputStream();
				// The body is the same encoded query string, turned into bytes with the configured
				// charset.
				outputStream.write(buildQueryString(params).getBytes(this.charset.name()));
				outputStream.flush();
				outputStream.close();
				inputStream = connection.getInputStream();
			} catch (IOException | NullPointerException e) {
				// On failure the connection is dropped and null is returned.
				if (connection != null) {
					((HttpURLConnection) connection).disconnect();
				}
			}

			return inputStream;
		} else {
			return null;
		}
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
}
