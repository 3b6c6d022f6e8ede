#!/usr/bin/env bash
# Builds the app's own native library (libnative.so: JNIEncryptor's encrypt/decrypt) with gcc.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$target/native/libnative.so" "$base"/src/main/cpp/*.c -lcrypto
