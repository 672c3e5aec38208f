package `in`.itas.haazriuser.fragments
