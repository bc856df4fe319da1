/*
 * Sends crash stack infos to a configured URL as form POSTs, off the main thread. submitStackInfos
 * snapshots the collection into an array for an AsyncTask whose background step posts one request
 * per entry, flattening nested causes into one text trace.
 */
package org.tallania.travel.money.exceptions;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Collection;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpPostStackInfoSender implements StackInfoSender {

	private static final String TAG = "HttpPostStackInfoSender";

	private final String mPostUrl;

	HttpPostStackInfoSender(String postUrl) {
		mPostUrl = postUrl;
	}

	@Override
	public void submitStackInfos(Collection<StackInfo> stackInfos, String packageName) {
		// An AsyncTask can run only once, so each call builds a new task.
		new HttpPostStackInfoSenderTask(packageName, mPostUrl).execute(stackInfos.toArray(new StackInfo[stackInfos.size()]));
	}

	private static class HttpPostStackInfoSenderTask extends AsyncTask<StackInfo, Void, Void> {

		private final String packageName;
		private final String postUrl;


		private HttpPostStackInfoSenderTask(String packageName, String postUrl) {
			this.packageName = packageName;
			this.postUrl = postUrl;
		}

		@Override
		protected Void doInBackground(StackInfo... infos) {
			OkHttpClient client = new OkHttpClient();
			for (StackInfo info : infos) {
				FormBody formBody = new FormBody.Builder()
						.add("package_name", packageName)
						.add("package_version", info.getPackageVersion())
						.add("phone_model", info.getPhoneModel())
						.add("android_version", info.getAndroidVersion())
						.add("stacktrace", constructStacktrace(info))
						.build();
				final Request request = new Request.Builder().url(postUrl).post(formBody).build();
				try {
					// The response body is never read; closing it frees the connection, and the
					// server's reply is ignored.
					client.newCall(request).execute().close();
				} catch (IOException e) {
					// A failed send is logged and the loop goes on to the next entry, without
					// retry.
					Log.e(TAG, "Error sending stack traces", e);
				}
			}
			return null;
		}

		private String constructStacktrace(StackInfo info) {
			return constructStacktraceRecursivly(info, "");
		}

		/**
		 * Each cause is appended after the trace built so far: A caused by B gives A's header and
		 * frames, then "Caused by: " with B's header and frames.
		 */
		private String constructStacktraceRecursivly(StackInfo info, String prefix) {
			String stackTrace = prefix + info.getExceptionType() + ": " + info.getMessage();
			stackTrace += "\n    at " + TextUtils.join("\n    at ", info.getStacktrace());
			if(info.getCause() != null) {
				String causedPrefix = stackTrace + "\nCaused by: ";
				stackTrace = constructStacktraceRecursivly(info.getCause(), causedPrefix);
			}
			return stackTrace;
		}

	}

}
