// Stand-in for the Facebook SDK's AsyncFacebookRunner. The SDK (a sign-in service) is not rebuilt:
// Graph requests are answered on a worker thread from a local data file instead of the network.
// The file is the one named by the system property "facebook.stub.data", else
// stubs/facebook/feed.json under the working directory (see stubs/facebook/README.md).
// Supported paths: "me/feed" or "<id>/feed" (every post), "<post id>/comments" (GET: that post's
// comments; POST with a "message": adds a comment, kept in memory for the life of the process).
package com.fenlevex.ecloud.facebook;

import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request is answered on a new thread from a local JSON file rather than by a call to the
 * Graph API. Any path that does not split into exactly two segments fails here with
 * MalformedURLException, even a path such as "me" that the Graph API itself serves.
 */
public class AsyncFacebookRunner {

	public static final String DATA_FILE_PROPERTY = "facebook.stub.data";
	public static final String DEFAULT_DATA_FILE = "stubs/facebook/feed.json";

	/** Comments posted through this stand-in, by post id, in the order they were posted. */
	private static final Map<String, List<JSONObject>> sPostedComments = new HashMap<String, List<JSONObject>>();

	private final Facebook mFacebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener, null);
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(answer(graphPath, parameters, httpMethod), state);
				} catch (FacebookError e) {
					listener.onFacebookError(e, state);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, state);
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, state);
				} catch (IOException e) {
					listener.onIOException(e, state);
				}
			}
		}.start();
	}

	String answer(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		if (!mFacebook.isSessionValid()) {
			throw new FacebookError("An active access token must be used to query this path");
		}
		String[] parts = (graphPath == null ? "" : graphPath.replaceAll("^/+|/+$", "")).split("/");
		if (parts.length != 2 || parts[0].length() == 0) {
			throw new MalformedURLException("Unsupported Graph path: " + graphPath);
		}
		try {
			JSONArray posts = readPosts();
			if ("feed".equals(parts[1])) {
				JSONArray data = new JSONArray();
				for (int i = 0; i < posts.length(); i++) {
					JSONObject post = new JSONObject(posts.getJSONObject(i).toString());
					JSONArray comments = commentsOf(post);
					post.put("comments", new JSONObject().put("count", comments.length()).put("data", comments));
					data.put(post);
				}
				return new JSONObject().put("data", data).toString();
			}
			if ("comments".equals(parts[1])) {
				JSONObject post = findPost(posts, parts[0]);
				if ("POST".equalsIgnoreCase(httpMethod)) {
					return addComment(post, parameters.getString("message")).toString();
				}
				return new JSONObject().put("data", commentsOf(post)).toString();
			}
			throw new FacebookError("Unknown path components: /" + parts[1]);
		} catch (JSONException e) {
			throw new IOException("Bad Graph data file: " + e.getMessage(), e);
		}
	}

	static File dataFile() {
		return new File(System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE));
	}

	private static JSONArray readPosts() throws IOException, JSONException {
		File file = dataFile();
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		return new JSONObject(text).getJSONArray("data");
	}

	private static JSONObject findPost(JSONArray posts, String id) throws JSONException {
		for (int i = 0; i < posts.length(); i++) {
			if (id.equals(posts.getJSONObject(i).optString("id"))) {
				return posts.getJSONObject(i);
			}
		}
		throw new FacebookError("Unsupported get request: object " + id + " does not exist");
	}

	/** The post's comments from the file, followed by those posted since the process started. */
	private static JSONArray commentsOf(JSONObject post) throws JSONException {
		JSONArray all = new JSONArray();
		JSONObject fromFile = post.optJSONObject("comments");
		JSONArray data = fromFile == null ? null : fromFile.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			all.put(data.getJSONObject(i));
		}
		synchronized (sPostedComments) {
			List<JSONObject> posted = sPostedComments.get(post.getString("id"));
			if (posted != null) {
				for (JSONObject comment : posted) {
					all.put(comment);
				}
			}
		}
		return all;
	}

	private JSONObject addComment(JSONObject post, String message) throws JSONException {
		if (message == null || message.trim().length() == 0) {
			throw new FacebookError("(#100) A message is required to post a comment");
		}
		String postId = post.getString("id");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0000", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		JSONObject comment = new JSONObject();
		synchronized (sPostedComments) {
			List<JSONObject> posted = sPostedComments.get(postId);
			if (posted == null) {
				posted = new ArrayList<JSONObject>();
				sPostedComments.put(postId, posted);
			}
			comment.put("id", postId + "_local" + (posted.size() + 1));
			comment.put("from", new JSONObject().put("id", "me").put("name", "Me"));
			comment.put("message", message);
			comment.put("created_time", format.format(new Date()));
			comment.put("user_likes", false);
			posted.add(comment);
		}
		return new JSONObject().put("id", comment.getString("id"));
	}
}
