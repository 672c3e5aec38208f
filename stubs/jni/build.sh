#!/usr/bin/env bash
# Builds the stand-in native library into target/native (on java.library.path for the tests and the start).
set -euo pipefail
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/jni/native_lib_utils.c -o target/native/libnative_lib_utils.so
