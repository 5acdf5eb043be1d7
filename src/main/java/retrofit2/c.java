/*
 * Empty interface carrying only the EverythingIsNonNull annotation.
 */
package retrofit2;

import retrofit2.internal.EverythingIsNonNull;

@EverythingIsNonNull
interface c {}
