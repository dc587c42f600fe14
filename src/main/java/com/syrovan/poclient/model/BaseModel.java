/*
 * Gives the app's models one base type; it adds nothing to GBaseHttpResult.
 */
package com.syrovan.poclient.model;

import com.quabelor.xutil.GBaseHttpResult;

public class BaseModel extends GBaseHttpResult {

}
