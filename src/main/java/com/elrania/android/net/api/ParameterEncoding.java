/*
 * Single-constant enum; httpBody makes Network send parameters as a JSON body.
 */
package com.elrania.android.net.api;

enum ParameterEncoding {
    httpBody
}
