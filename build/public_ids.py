#!/usr/bin/env python3
"""Writes the ids that the given R.java files name (com.lorberex.sfvn, vn.renrirex.ekyc.*) as an
aapt2 stable-ids file, so that every resource they name keeps its id."""
import glob
import os
import re
import sys

base, out, package = sys.argv[1:]
given = {}
for path in glob.glob(os.path.join(base, "src/main/java/**/R.java"), recursive=True):
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int (\w+) = (-?\w+);", line)
        if m and kind and kind != "styleable":
            given[(kind, m.group(1))] = int(m.group(2), 0)
with open(out, "w", encoding="utf-8") as f:
    for (kind, name), rid in sorted(given.items(), key=lambda e: e[1]):
        f.write(f"{package}:{kind}/{name} = 0x{rid & 0xffffffff:08x}\n")
