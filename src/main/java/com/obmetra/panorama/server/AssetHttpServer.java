/*
 * A local HTTP server on port 9997 that serves files from the app's assets folder and maps "/" to
 * index.html.
 */
package com.obmetra.panorama.server;

import android.content.res.AssetManager;

import com.obmetra.panorama.MyApplication;

import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

public class AssetHttpServer extends NanoHTTPD {
    public AssetHttpServer() {
        super(9997);
    }

    @Override
    public Response serve(NanoHTTPD.IHTTPSession session) {
        String uri = session.getUri();
        // Drops the leading slash, so "/js/app.js" opens the asset "js/app.js".
        String _uri = uri.substring(1);
        if (uri.equals("/")) {
            _uri = "index.html";
        }
        // The MIME type is picked by substring, tested in the order css, html/htm, ico. Anything
        // else, including images, is sent as JavaScript.
        String mime = "application/javascript";
        if (_uri.contains(".css")) {
            mime = "text/css";
        } else if (_uri.contains(".html") || _uri.contains(".htm")) {
            mime = "text/html";
        } else if (_uri.contains(".ico")) {
            mime = "image/x-icon";
        }
        try {
            AssetManager assets = MyApplication.getInstance().getAssets();
            InputStream inp = assets.open(_uri);
            return newChunkedResponse(Response.Status.OK, mime, inp);
        } catch (Exception e) {
            System.out.println("---------error:" + e);
            return newFixedLengthResponse("Failed Html");
        }
    }
}
