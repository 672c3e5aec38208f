package `in`.itas.haazriuser.utils
