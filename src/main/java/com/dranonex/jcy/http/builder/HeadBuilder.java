/*
 * A builder that reuses GetBuilder's url, tag, params, headers and id fields, but builds the call
 * with the HEAD method instead.
 */
package com.dranonex.jcy.http.builder;

import com.dranonex.jcy.http.request.OtherRequest;
import com.dranonex.jcy.http.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        // Passes the two leading arguments as null and takes the rest straight from fields
        // inherited from GetBuilder.
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }

}
