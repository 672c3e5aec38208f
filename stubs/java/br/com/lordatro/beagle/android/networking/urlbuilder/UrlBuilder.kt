// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): only the types and members
// that the app calls.
package br.com.lordatro.beagle.android.networking.urlbuilder

interface UrlBuilder
