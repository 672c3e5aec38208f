/*
 * Declares an empty Logo class with no members or constructor parameters.
 */
package com.github.prirodor.awesomeqr.option.logo

class Logo
