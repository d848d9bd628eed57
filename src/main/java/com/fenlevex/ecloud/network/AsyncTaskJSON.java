package com.fenlevex.ecloud.network;

import android.content.Context;
import android.os.AsyncTask;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskJSON {
    protected Processable<JSONObject> mProcessable;
    private static final String TAG = "AsyncTaskJSON";
    private RequestObject mReqObj;
    private JSONTask mTask;
    private Context mContext = null;
    private Long mTaskId = null;
    private Object mTag = null;
    
    /**
     * @param reqObj 요청할 네트워크 요청 오브젝트.
     * @param processable 결과 리스너
     */
    public AsyncTaskJSON(Context context, boolean bBlockMode, RequestObject reqObj, Processable<JSONObject> processable) {
		// With a null reqObj no task is created, so requestJSON needs a non-null reqObj.
		if ( reqObj != null ) {
			mReqObj = reqObj;
	        mTask = new JSONTask(reqObj);
		}
        mProcessable = processable;
        mContext = context;
        // The block mode flag lives in the tag, and requestCancel casts it to Boolean, so setTag
        // must only be given a Boolean.
        setTag(new Boolean(bBlockMode));
        if (context instanceof CloudBaseActivity) {
        	// The id is kept so onCancelled and onPostExecute can remove this task from the
        	// activity's pool.
        	mTaskId = ((CloudBaseActivity) context).mTaskPool.addTaskPool(this);
        }
    }
    
    public void setTag(Object tag) {
    	mTag = tag;
    }
    
    public Object getTag() {
    	return mTag;
    }
    
    /**
     * JSON타입의 네트워크 요청을 한다.
     */
    public void requestJSON() {
    	// An AsyncTask executes only once, so requestJSON can be called once per instance.
    	mTask.execute(new Void[]{null, null});
    }

    /**
     * 실행중인 네트워크 요청을 취소한다. 블럭모드이면 취소하지 않는다.
     * @return 블럭모드이거나 실행중이 아니면 true, 그 외에는 취소 결과를 리턴한다.
     */
    public boolean requestCancel() {
    	// A task that is pending or finished counts as canceled.
    	boolean canceled = true;
    	
    	// 접속중이라면
        if ( mTask != null && AsyncTask.Status.RUNNING.equals(mTask.getStatus()) ) {
        	// 블럭모드는 쓰레드 중단 취소
        	if ( ((Boolean)mTag).booleanValue() == true ) {
        		// A block mode task keeps running but still reports true.
        		canceled = true;
        	}
        	else {
        		// A successful cancel routes the task to onCancelled instead of onPostExecute.
        		canceled = mTask.cancel(true);
        	}
        }// if
        
        return canceled;
    }

    /**
     * 실행중인 네트워크 요청을 블럭모드와 상관없이 취소한다.
     * @return 실행중이 아니면 true, 그 외에는 취소 결과를 리턴한다.
     */
    public boolean requestForcedCancel() {
    	boolean canceled = true;
    	
    	// 접속중이라면
        if ( mTask != null && AsyncTask.Status.RUNNING.equals(mTask.getStatus()) ) {
        	canceled = mTask.cancel(true);
        }// if
        
        return canceled;
    }
    
    /**
     * Request 실질적 네트워크 요청 수행
     * @param reqObj reqObj 요청할 네트워크 요청 오브젝트.
     * @return 요청수행 JSONObject 타입의 객체를 리턴한다. 네트워크 요청에 문제가 있으면 null을 리턴한다.
     */
    protected JSONObject Request(RequestObject reqObj)
    {
    	RequestObject rqo = reqObj;
    	
    	if (rqo == null) {// object not exist
    		Log.d(TAG, "Request()-request object is null. url = ");
    		return null;
        }
    	
        String splitedUrl = rqo.getUrl();
        if (splitedUrl == null || splitedUrl.length() == 0)
        {
        	Log.d(TAG, "Request()-splited url is null2. url = "+splitedUrl);
            return null;
        }
        else if (splitedUrl.startsWith("https://")==true) {
        }
                
        Log.d(TAG, "Request URL = "+splitedUrl);
        // Empty URLs already returned above, so this branch always runs.
        if (splitedUrl.length() > 0){
        	// 제이슨 결과를 가져오는 따로 떼어낸 클래스
        	HttpsProvider provider=null;
        	try
            {
                // Any exception here yields null, and the provider is closed in finally whether or
                // not provide succeeds.
                provider = new HttpsProvider(mContext, splitedUrl,rqo);
                                
                JSONObject providerJSON = provider.provide();
                                
                return providerJSON;
            }
            catch ( Exception e )
            {
                Log.e( TAG, "Request()-Throwable:url:"+splitedUrl, e);
            }
        	finally {
				Log.d(TAG, "Request()- provider close");
				if ( provider!=null ){
					provider.close();
				}
        	}
        }
        else {
        	Log.d(TAG, "Request()-splited url is not null but length = 0, URL = "+splitedUrl);
        }
        
        return null;
    }
    
    /**
     * 네트워크 요청은 백그라운드 쓰레드에서 돌아가게 한다.
     *
     */
    private class JSONTask extends AsyncTask<Void,Void, JSONObject> {
        private static final String TAG = "JSONTask";
        private RequestObject mReq;
    
        public JSONTask(RequestObject req ) {
            mReq = req;
        }
    
        @Override
        protected JSONObject doInBackground(Void... arg) {                	
            JSONObject result = null;
            
            try {
	            // 네트워크 요청
	            result = Request(mReq);
	        	
            } catch (Throwable t) {
            	// Throwable is caught so that any error inside Request yields a null result.
            	Log.e(TAG," doInBackground()-AsyncJSON.requestJSON, url:"+(mReq!=null?mReq.getUrl():""), t);
            }
        
            return result;
        }// doInBackground
    
        @Override
        protected void onCancelled() {
	         /*====================================================================*
	         *	 must call  super class  method for smoth state transition
	         *====================================================================*/
	        super.onCancelled();
	        
	        if ( mContext instanceof CloudBaseActivity ) {
	        	((CloudBaseActivity)mContext).mTaskPool.remove(mTaskId);
	        }
	        
	        Log.i(TAG, "onCancelled()-Url:"+(mReq!=null?mReq.getUrl():""));
	        
	        // 쓰레드가 종료된경우는 canceled
	        if (mProcessable != null) {
	            try 
				{
	            	// Callers tell cancellation apart from failure by this key; a failure arrives
	            	// as an empty object.
	            	JSONObject ret = new JSONObject();
	            	ret.putOpt("HTTP_NETWORK_REQUEST_CANCEL", "HTTP_NETWORK_REQUEST_CANCEL");
	                mProcessable.process(ret); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }// if
	    }
    
        @Override
        protected void onPostExecute(JSONObject json) {
            if (json == null) {
			    // A failed request is delivered as an empty object, so process never receives null
			    // from here.
			    json = new JSONObject();// 빈 오브젝트 생성
            }
		    cancel(true);
		    
		    if ( mContext instanceof CloudBaseActivity ) {
	        	((CloudBaseActivity)mContext).mTaskPool.remove(mTaskId);
	        }
            
            if (mProcessable != null)
            {
            	mProcessable.process(json);            	
            }
        }
    }

}
