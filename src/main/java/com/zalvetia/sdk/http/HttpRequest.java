/*
 * Sends one HTTP request per call to a fixed URL and hands the open connection to a
 * ResponseHandler. send picks timeouts from the useGzip flag, then routes https URLs to sendSecure
 * and everything else to sendPlain. Both paths apply the stored headers, set GET or POST, write a
 * JSON body for POST, call onConnected, then disconnect. Any exception thrown while connecting,
 * while writing or inside onConnected goes to onError instead of the caller. post is a shortcut
 * for send with POST.
 */
package com.zalvetia.sdk.http;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class HttpRequest {
    private String url=null;
    private String appKey;
    /**
     * Starts empty. addHeaders copies every entry onto each connection before the method and body
     * are set, so on POST a Content-Type entry here is overwritten by the JSON content type.
     */
    private Map<String, String> headers=null;
    private Context context;
    HttpRequest(String url,String appKey,Context context_){
        this.url=url;
        this.context=context_;
        this.appKey=appKey;
        headers=new HashMap<>();
    }
    private void addHeaders(HttpURLConnection conn){
        for(Map.Entry<String,String> entry:headers.entrySet()){
            conn.setRequestProperty(entry.getKey(),entry.getValue());
        }
    }
    /**
     * Chosen over the HttpURLConnection overload in sendSecure because the static type there is
     * HttpsURLConnection. Both overloads copy the same entries.
     */
    private void addHeaders(HttpsURLConnection conn){
        for(Map.Entry<String,String> entry:headers.entrySet()){
            conn.setRequestProperty(entry.getKey(),entry.getValue());
        }
    }
    /**
     * Serialises the map with org.json and encodes it as UTF-8. Any failure is printed and yields
     * an empty array, so the POST goes out with an empty body (with Content-Length 0 on the
     * non-gzip path).
     */
    public static byte[] toJsonBytes(Map<String,Object> dic){
        try {
            return new JSONObject(dic).toString().getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    private void sendSecure(HttpMethod method,Map<String,Object> payloads,
                            ResponseHandler callback,Boolean useGzip,
                            String gzipKey,int connectTimeout,int readTimeout) {
        HttpsURLConnection conn = null;
        OutputStream out = null;
        OutputStream outUncompressed = null;
        try{
            URL url_=new URL(url);
            conn=(HttpsURLConnection)url_.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            addHeaders(conn);
            // Output is only enabled for POST, and it must be set before getOutputStream is called
            // in the branches below.
            conn.setDoOutput(method==HttpMethod.POST);
            if(method==HttpMethod.GET){
                conn.setRequestMethod("GET");
            }
            else if(useGzip){
                conn.setRequestMethod("POST");
                byte[] bytes=HttpRequest.toJsonBytes(payloads);
                conn.setRequestProperty("Content-Type","application/json");
                out= conn.getOutputStream();
                out.write(bytes);
            }
            else{
                conn.setRequestMethod("POST");
                byte[] bytes=HttpRequest.toJsonBytes(payloads);
                conn.setRequestProperty("Content-Type","application/json");
                // The header carries the exact body size; a 17-byte JSON string gives "17".
                conn.setRequestProperty("Content-Length",Integer.toString(bytes.length));
                outUncompressed= conn.getOutputStream();
                outUncompressed.write(bytes);
            }
            // The handler runs while the connection is still open. The finally block disconnects
            // as soon as it returns, so the response must be read inside onConnected.
            callback.onConnected(conn);
        }
        catch (Exception e){
            // The error is reported as the exception's toString plus its simple class name, e.g.
            // "java.net.SocketTimeoutException: ..." and "SocketTimeoutException".
            callback.onError(e.toString(),e.getClass().getSimpleName());
        }
        finally {
            // Each cleanup step has its own try, so a failure in one still lets the others run.
            // Such failures are only printed.
            if(conn!=null){
                try{
                    conn.disconnect();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(outUncompressed!=null){
                try{
                    outUncompressed.flush();
                    outUncompressed.close();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(out!=null){
                try{
                    out.flush();
                    out.close();
                }
                catch (Exception el){
                    el.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the same steps as sendSecure on a plain HttpURLConnection, so any change to one path
     * must be repeated in the other.
     */
    private void sendPlain(HttpMethod method,Map<String,Object> payloads,
                            ResponseHandler callback,Boolean useGzip,
                            String gzipKey,int connectTimeout,int readTimeout) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        OutputStream outUncompressed = null;
        try{
            URL url_=new URL(url);
            conn=(HttpURLConnection)url_.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            addHeaders(conn);
            conn.setDoOutput(method==HttpMethod.POST);
            if(method==HttpMethod.GET){
                conn.setRequestMethod("GET");
            }
            else if(useGzip){
                conn.setRequestMethod("POST");
                byte[] bytes=HttpRequest.toJsonBytes(payloads);
                conn.setRequestProperty("Content-Type","application/json");
                out=conn.getOutputStream();
                out.write(bytes);
            }
            else{
                conn.setRequestMethod("POST");
                byte[] bytes=HttpRequest.toJsonBytes(payloads);
                conn.setRequestProperty("Content-Type","application/json");
                conn.setRequestProperty("Content-Length",Integer.toString(bytes.length));
                outUncompressed= conn.getOutputStream();
                outUncompressed.write(bytes);
            }
            callback.onConnected(conn);
        }
        catch (Exception e){
            callback.onError(e.toString(),e.getClass().getSimpleName());
        }
        finally {
            if(conn!=null){
                try{
                    conn.disconnect();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(outUncompressed!=null){
                try{
                    outUncompressed.flush();
                    outUncompressed.close();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(out!=null){
                try{
                    out.flush();
                    out.close();
                }
                catch (Exception el){
                    el.printStackTrace();
                }
            }
        }
    }
    /**
     * A null url fails at startsWith here, outside any try, so that exception reaches the caller
     * rather than onError.
     */
    void send(HttpMethod method,Map<String,Object> payloads,
              ResponseHandler callback,Boolean useGzip,String gzipKey){
        int connectTimeout;
        int readTimeout;
        // Values are milliseconds: 5 s to connect and 25 s to read for gzip requests, 8 s each
        // otherwise.
        if(useGzip){
            connectTimeout = 5000;
            readTimeout = 25000;
        }
        else{
            connectTimeout=8000;
            readTimeout = 8000;
        }
        if(url.startsWith("https"))
            sendSecure(method,payloads,callback,useGzip,gzipKey,connectTimeout,readTimeout);
        else
            sendPlain(method,payloads,callback,useGzip,gzipKey,connectTimeout,readTimeout);
    }

    /**
     * Always sends POST, with params serialised as the JSON body.
     */
    public void post(Map<String,Object> params, ResponseHandler callback, Boolean useGzip, String gzipKey){
        send(HttpMethod.POST,params, callback,useGzip,gzipKey);
    }
}
