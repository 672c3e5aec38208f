package `in`.itas.haazriuser.service
